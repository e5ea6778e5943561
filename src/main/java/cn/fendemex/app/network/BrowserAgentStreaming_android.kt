/*
 * Every call fails at once with IllegalStateException, so Android cannot stream agent chat through
 * this function.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.AgentStreamEvent

suspend fun streamBrowserAgentChat(
    url: String,
    token: String,
    requestBody: String,
    onEvent: (AgentStreamEvent) -> Unit,
) : Unit {
    error("Browser Agent streaming is unavailable on Android")
}
