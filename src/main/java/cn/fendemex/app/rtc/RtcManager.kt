/*
 * Converts participant metadata between JSON strings and MetaDataModel, ignoring unknown JSON
 * keys.
 */
package cn.fendemex.app.rtc

import cn.fendemex.app.rtc.model.MetaDataModel
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class RtcManager {
    private val json = Json { ignoreUnknownKeys = true }

    fun parseMetadata(rawMetadata: String?): MetaDataModel? {
        // Null, blank or malformed input and a JSON null all return null rather than throwing.
        if (rawMetadata.isNullOrBlank()) {
            return null
        }
        return try {
            json.decodeFromString(
                MetaDataModel.serializer().nullable,
                rawMetadata
            )
        } catch (e: Exception) {
            null
        }
    }

    fun serializeMetadata(metaData: MetaDataModel?): String {
        // A null model becomes an empty string, which parseMetadata turns back into null.
        return if (metaData == null) {
            ""
        } else {
            json.encodeToString(MetaDataModel.serializer(), metaData)
        }
    }

    companion object
}
