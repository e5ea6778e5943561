/*
 * Reads and writes loosely shaped server JSON with kotlinx.serialization. Decoding goes through
 * one shared Json that ignores unknown keys. The field getters read a single key of an object and
 * fall back to a default or an empty container when the key is missing or does not parse. The two
 * converters into JsonObject return an empty object instead of failing.
 */
package cn.fendemex.app.network.core

import cn.fendemex.app.rtc.model.MetaDataModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object JsonElementUtil {
    /**
     * Shared by this object's decoder and by callers that decode directly, so extra server fields
     * do not fail decoding.
     */
    @PublishedApi
    internal val decodeJson: Json = Json { ignoreUnknownKeys = true }

    fun <T> decodeFromJsonElement(
        serializer: KSerializer<T>,
        element: JsonElement,
        defaultValue: T? = null
    ): T {
        return try {
            decodeJson.decodeFromJsonElement(serializer, element)
        } catch (e: Exception) {
            // A non-null fallback replaces any decoding error; with no fallback the original
            // exception is rethrown.
            defaultValue ?: throw e
        }
    }

    // Looks for a positive point value under either key, first in the root object, then in its "data" object.
    fun getAwardedPoints(element: JsonElement?): Int? {
        val root = element?.jsonObject
        val data = element?.jsonObject?.get("data")?.jsonObject
        // Root keys are tried before data keys, and zero, negative or non-numeric values are
        // skipped, so a root awardPoint of "0" with a data pointsAwarded of 5 gives 5.
        return listOfNotNull(root, data).asSequence()
            .flatMap { obj -> sequenceOf("awardPoint", "pointsAwarded").mapNotNull { key -> obj[key] } }
            .mapNotNull { it.jsonPrimitive.content.toIntOrNull() }
            .firstOrNull { it > 0 }
    }

    fun getInt(element: JsonElement?, key: String, defaultValue: Int = 0): Int {
        // A null element, a missing key or non-numeric text all give the default, but a present
        // element that is not an object makes jsonObject throw.
        return element?.jsonObject?.get(key)?.jsonPrimitive?.content?.toIntOrNull() ?: defaultValue
    }

    fun getJsonArray(element: JsonElement?, key: String): JsonArray {
        // A missing key and a value of another type both give an empty array.
        return element?.jsonObject?.get(key) as? JsonArray ?: JsonArray(emptyList())
    }

    fun getJsonObject(element: JsonElement?, key: String): JsonObject {
        return element?.jsonObject?.get(key) as? JsonObject ?: JsonObject(emptyMap())
    }

    fun getLong(element: JsonElement?, key: String, defaultValue: Long = 0L): Long {
        return element?.jsonObject?.get(key)?.jsonPrimitive?.content?.toLongOrNull() ?: defaultValue
    }

    fun getString(element: JsonElement?, key: String, defaultValue: String = ""): String {
        return element?.jsonObject?.get(key)?.jsonPrimitive?.content ?: defaultValue
    }

    fun jsonObjectToString(jsonObject: JsonObject, indent: Int = 0): String {
        return serializeToString(jsonObject, indent)
    }

    fun metaDataModelToJsonObject(metaDataModel: MetaDataModel): JsonObject {
        return try {
            Json.encodeToJsonElement(MetaDataModel.serializer(), metaDataModel) as JsonObject
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }
    }

    fun serializeToString(element: JsonElement, indent: Int = 0): String {
        // Any indent above zero pretty-prints with that many spaces per level, while zero or less
        // gives compact output.
        if (indent > 0) {
            return Json {
                prettyPrint = true
                prettyPrintIndent = " ".repeat(indent)
            }.encodeToString(JsonElement.serializer(), element)
        }
        return Json.encodeToString(JsonElement.serializer(), element)
    }

    fun stringToJsonObject(jsonString: String): JsonObject {
        return try {
            // Text that parses to an array or a primitive, such as "[1]", also yields an empty
            // object.
            Json.parseToJsonElement(jsonString) as? JsonObject ?: JsonObject(emptyMap())
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }
    }
}
