/*
 * Returns the kotlinx.serialization serializer for MetaDataModel, always its shared singleton
 * instance.
 */
package cn.fendemex.app.rtc.model;

import kotlinx.serialization.KSerializer;

public final class MetaDataModelCompanion {

    public final KSerializer serializer() {
        return MetaDataModel.$serializer.INSTANCE;
    }
}
