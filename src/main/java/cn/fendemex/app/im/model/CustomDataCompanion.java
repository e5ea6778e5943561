/*
 * Returns the shared CustomData serializer instance for kotlinx.serialization encoding and
 * decoding.
 */
package cn.fendemex.app.im.model;

import kotlinx.serialization.KSerializer;

/**
 * 提供 CustomData 的序列化器
 */
public final class CustomDataCompanion {
  public final KSerializer serializer() {
    return CustomData.$serializer.INSTANCE;
  }
}
