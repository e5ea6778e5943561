/*
 * Sends an agent chat request as a JSON POST and turns the server-sent event reply into callbacks.
 * A token is read once per call, and the body is read line by line until Done, end of stream or a
 * thrown error. Only non-empty text deltas and Done reach onEvent; error events and failed
 * statuses end the call with an exception.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.AgentChatRequest
import cn.fendemex.app.model.AgentStreamEvent
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.readUTF8Line

class KtorAgentChatDataSource(
    private val client: HttpClient,
    private val tokenProvider: () -> String?
) : AgentChatDataSource {
    override suspend fun stream(request: AgentChatRequest, onEvent: (AgentStreamEvent) -> Unit) {
        val token = tokenProvider()
        // A null or blank token fails with IllegalStateException before any request is sent.
        if (token == null || token.isBlank()) {
            error("Authentication required")
        }

        client.preparePost("/api/v1/chat/stream") {
            header(HttpHeaders.Authorization, "Bearer $token")
            accept(ContentType.Text.EventStream)
            contentType(ContentType.Application.Json)
            // Streaming responses may stay open indefinitely
            timeout {
                requestTimeoutMillis = Long.MAX_VALUE
                socketTimeoutMillis = Long.MAX_VALUE
            }
            setBody(request)
        }.execute { response ->
            if (!response.status.isSuccess()) {
                throw response.toAgentHttpException()
            }

            val channel = response.bodyAsChannel()
            while (!channel.isClosedForRead) {
                // A null line means the stream ended without a Done event, so the loop ends and
                // the call returns normally.
                val line = channel.readUTF8Line() ?: break
                if (!line.startsWith("data:")) continue
                // For "data: {...}", everything after the prefix is trimmed, leaving "{...}" to
                // parse.
                when (val event = parseAgentSseData(line.substringAfter("data:").trim())) {
                    is AgentStreamEvent.Ignored -> Unit
                    is AgentStreamEvent.Error -> throw AgentStreamException(event.message)
                    AgentStreamEvent.Done -> {
                        onEvent(event)
                        // Returning from execute skips any lines still buffered after Done.
                        return@execute
                    }
                    is AgentStreamEvent.TextDelta -> {
                        if (event.text.isNotEmpty()) {
                            onEvent(event)
                        }
                    }
                }
            }
        }
    }
}
