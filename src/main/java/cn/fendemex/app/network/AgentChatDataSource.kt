/*
 * Contract for streaming one agent chat request, delivering each parsed event through the given
 * callback.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.AgentChatRequest
import cn.fendemex.app.model.AgentStreamEvent

interface AgentChatDataSource {
    suspend fun stream(
        request: AgentChatRequest,
        onEvent: (AgentStreamEvent) -> Unit,
    )
}
