/*
 * Owns one AgentChatState and cancels it, with its scope, when cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class AgentChatStateViewModel : ViewModel() {
    val agentChatState = AgentChatState()

    override fun onCleared() {
        agentChatState.cancel()
        super.onCleared()
    }
}
