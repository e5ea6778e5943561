package cn.fendemex.app.screens.agent

import androidx.compose.foundation.lazy.LazyListState

import cn.fendemex.app.viewmodel.AgentChatMessage

import kotlinx.coroutines.CoroutineScope

internal class AgentChatScrollToLast(
    private val messages: List<AgentChatMessage>,
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The chat list has one leading item before the messages, so the last message sits at
        // lastIndex + 1. An empty list attempts no scroll.
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex + 1)
    }
}
