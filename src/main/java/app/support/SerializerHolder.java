/*
 * Returns the shared HolderSerializer singleton as this holder's serializer.
 */
package app.support;

import kotlinx.serialization.KSerializer;

import serializers.HolderSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return HolderSerializer.INSTANCE;
    }
}
