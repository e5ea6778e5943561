/*
 * Turns each SSE data line into a stream event, and turns a failed HTTP response into an
 * AgentChatHttpException. Both read string fields through one shared JSON helper and swallow parse
 * errors, falling back to Ignored or to a generic message.
 */
@file:JvmName("AgentChatRepositoryKt")

package cn.fendemex.app.network

import cn.fendemex.app.model.AgentStreamEvent

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

private const val AGENT_CHAT_STREAM_PATH = "/api/v1/chat/stream"

private const val MAX_ERROR_BODY_LENGTH = 512

/** Maps one SSE data line to a stream event; anything malformed or unknown is ignored. */
fun parseAgentSseData(data: String): AgentStreamEvent {
    // The literal [DONE] sentinel ends the stream before any JSON parsing is tried.
    if (data == "[DONE]") return AgentStreamEvent.Done
    if (data.isBlank()) return AgentStreamEvent.Ignored

    return runCatching {
        (Json.parseToJsonElement(data) as? JsonObject)
            ?.let { event ->
                val eventType = event.stringValue("type") ?: return AgentStreamEvent.Ignored
                val payload = event["payload"] as? JsonObject
                when (eventType) {
                    "text-delta" -> AgentStreamEvent.TextDelta(payload?.stringValue("text").orEmpty())
                    "text-end", "finish" -> AgentStreamEvent.Done
                    "error" -> {
                        // Lookup order is payload.message, then payload.error, then the top-level
                        // message, then a fixed text.
                        val message = payload?.stringValue("message")
                            ?: payload?.stringValue("error")
                            ?: event.stringValue("message")
                            ?: "Agent request failed"
                        AgentStreamEvent.Error(message)
                    }
                    else -> AgentStreamEvent.Ignored
                }
            }
            ?: AgentStreamEvent.Ignored
    }.getOrDefault(AgentStreamEvent.Ignored)
}

/**
 * Throws when the value is an object or array, and the callers' runCatching turns that into a
 * fallback; a JSON null gives null.
 */
private fun JsonObject.stringValue(key: String): String? =
    get(key)?.jsonPrimitive?.contentOrNull

internal suspend fun HttpResponse.toAgentHttpException(): AgentChatHttpException {
    val statusCode = status.value
    // The body is cut to 512 characters before parsing, so a longer JSON body fails to parse and
    // gets the generic message.
    val bodyPreview = bodyAsText().take(MAX_ERROR_BODY_LENGTH)
    val gatewayMessage = runCatching {
        (Json.parseToJsonElement(bodyPreview) as? JsonObject)?.stringValue("msg")
    }.getOrNull()

    // A blank msg is skipped too: status 401 with body {"msg":""} gives "Agent request failed with
    // HTTP 401".
    return AgentChatHttpException(
        statusCode = statusCode,
        message = gatewayMessage?.takeIf { it.isNotBlank() }
            ?: "Agent request failed with HTTP $statusCode",
    )
}
