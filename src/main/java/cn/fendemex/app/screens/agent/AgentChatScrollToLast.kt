package cn.fendemex.app.screens.agent

import androidx.compose.foundation.lazy.LazyListState

import cn.fendemex.app.viewmodel.AgentChatMessage

import kotlinx.coroutines.CoroutineScope

internal class AgentChatScrollToLast(
    private val messages: List<AgentChatMessage>,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // lastIndex is -1 for an empty list, so no scroll is attempted then.
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
}
