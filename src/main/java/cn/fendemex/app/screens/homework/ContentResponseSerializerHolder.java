/*
 * Returns ContentResponse's serializer by delegating to its companion object on every call.
 */
package cn.fendemex.app.screens.homework;

import kotlinx.serialization.KSerializer;

public final class ContentResponseSerializerHolder {
   public final KSerializer serializer() {
      return ContentResponse.Companion.serializer();
   }
}
