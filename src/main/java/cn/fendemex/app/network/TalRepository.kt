/*
 * Fetches similar questions through the signed Tal client and turns the provider's JSON envelope
 * into a OneToManyResult. recommendSimilarQuestions encodes the request and posts it with a
 * 60-second timeout. It then hands the raw response to parseOneToManyResult, which either throws
 * with the provider's message or decodes the question list.
 */
package cn.fendemex.app.network

import cn.fendemex.app.AppSettings
import cn.fendemex.app.model.OneToManyQuestion
import cn.fendemex.app.model.OneToManyRequest
import cn.fendemex.app.model.OneToManyResult
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

object TalRepository : OneToManyDataSource {
    private val json = Json {
        ignoreUnknownKeys = true
    }

    private fun JsonObject.intValue(key: String): Int? {
        return stringValue(key)?.toIntOrNull()
    }

    private fun JsonObject.stringValue(key: String): String? {
        return (this[key] as? JsonPrimitive)?.contentOrNull
    }

    internal fun parseOneToManyResult(element: JsonElement): OneToManyResult {
        val root = element.jsonObject
        val rootCode = root.intValue("code")
        val data = root["data"] as? JsonObject
        val dataCode = data?.intValue("code")
        // The root code must equal 20000, either as a number or as a numeric string, so a missing
        // root code also fails. The nested data code is checked only when it is present.
        if (rootCode != TAL_SUCCESS_CODE || (dataCode != null && dataCode != TAL_SUCCESS_CODE)) {
            val message = root.stringValue("error_msg")
                ?: data?.stringValue("msg")
                ?: root.stringValue("error_reason")
                ?: "Tal request failed"
            // Throws IllegalStateException with the first message found among error_msg, data.msg
            // and error_reason.
            error(message)
        }

        // A missing or non-array result gives an empty list; an element that does not fit
        // OneToManyQuestion makes decoding throw.
        val result = (data?.get("result") as? JsonArray).orEmpty()
            .map {
                JsonElementUtil.decodeJson.decodeFromJsonElement(OneToManyQuestion.serializer(), it)
            }

        return OneToManyResult(
            questions = result,
            traceId = root.stringValue("trace_id"),
            requestId = root.stringValue("requestId") ?: data?.stringValue("request_id"),
        )
    }

    override suspend fun recommendSimilarQuestions(request: OneToManyRequest): OneToManyResult {
        val response = TalHttpClient.postJson(
            fullUrl = AppSettings.get("tal_host") + "/aiimage/one-to-many/one-to-many/v1/api/one-to-many",
            requestBody = json.encodeToJsonElement(OneToManyRequest.serializer(), request),
            requestTimeoutMillis = TAL_REQUEST_TIMEOUT_MILLIS,
        )
        return parseOneToManyResult(response)
    }
}
