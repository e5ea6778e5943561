/*
 * Singleton entry point for agent chat streaming: it reads the stored token, throws
 * IllegalStateException when none is usable, and hands the request to a Ktor-backed source built
 * on the shared client.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.AgentChatRequest
import cn.fendemex.app.model.AgentStreamEvent
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.TokenManager

object AgentChatRepository : AgentChatDataSource {
    override suspend fun stream(
        request: AgentChatRequest,
        onEvent: (AgentStreamEvent) -> Unit,
    ) {
        // A blank stored token counts as signed out.
        val token = TokenManager.token?.takeIf { it.isNotBlank() }
            ?: error("Authentication required")
        return KtorAgentChatDataSource(NetworkClient.client) { token }.stream(request, onEvent)
    }
}
