/*
 * Decodes a JSON object into a MetaDataModel with the serializer held by StudyRoomEffects,
 * returning null for null input or for any decoding failure.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel
import kotlinx.serialization.json.JsonObject

internal class StudyRoomMetadataReader {
    operator fun invoke(obj: JsonObject?): MetaDataModel? {
        if (obj == null) return null
        return runCatching { StudyRoomEffects.sharedHolder.decodeFromJsonElement(MetaDataModel.serializer(), obj) }.getOrNull()
    }
}
