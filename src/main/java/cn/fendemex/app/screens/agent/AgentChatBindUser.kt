/*
 * Binds the given user id, which may be null, to the chat state, then clears the local error.
 */
package cn.fendemex.app.screens.agent

import androidx.compose.runtime.MutableState

import cn.fendemex.app.viewmodel.AgentChatState

import kotlinx.coroutines.CoroutineScope

internal class AgentChatBindUser(
    private val state: AgentChatState,
    private val userId: Int?,
    private val localError: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.bindUser(userId)
        // Skipped if bindUser throws.
        localError.value = null
    }
}
