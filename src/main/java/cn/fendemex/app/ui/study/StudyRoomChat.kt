package cn.fendemex.app.ui.study

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.input.TextFieldValue
import chat.StudyRoomChatMessage
import cn.fendemex.app.Localization
import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.ImMarker
import cn.fendemex.app.model.User
import kotlinx.coroutines.launch

@Composable
private fun clearPendingWhenAtBottom(
    isAtBottom: State<Boolean>,
    pendingNewMessages: MutableIntState
) {
    // Keyed on the flag's value, so this runs only when it changes; arriving at the bottom resets
    // the unread count.
    LaunchedEffect(isAtBottom.value) {
        if (isAtBottom.value) {
            pendingNewMessages.intValue = 0
        }
    }
}

@Composable
private fun loadHistoryAndScrollToLatest(
    state: StudyRoomChatState,
    anchorId: String,
    lessonStartTimestamp: Long?,
    currentUser: User,
    listState: LazyListState
) {
    // Reruns when the room or lesson start changes, reloading history and scrolling again.
    LaunchedEffect(anchorId, lessonStartTimestamp) {
        state.loadHistory(
            anchorId = anchorId,
            lessonStartTimestamp = lessonStartTimestamp,
            currentUser = currentUser,
            30
        )
        // Scrolls only after the load returns, so lastIndex covers the loaded history; the guard
        // skips lastIndex -1 on an empty list.
        if (state.messages.isNotEmpty()) {
            listState.scrollToItem(state.messages.lastIndex)
        }
    }
}

@Composable
private fun collectChatEvents(
    manager: ImMarker,
    state: StudyRoomChatState,
    anchorId: String,
    lessonStartTimestamp: Long?,
    currentUser: User?,
    listState: LazyListState,
    isAtBottom: State<Boolean>,
    pendingNewMessages: MutableIntState
) {
    // Changing any key cancels the running collection and starts a new collector. The manager must
    // be an AndroidIMManager, or the cast throws.
    LaunchedEffect(manager, anchorId, lessonStartTimestamp) {
        (manager as AndroidIMManager).mainEvents.collect(
            collector = StudyRoomChatCollector(
                state = state,
                anchorId = anchorId,
                lessonStartTimestamp = lessonStartTimestamp,
                currentUser = currentUser,
                listState = listState,
                isAtBottom = isAtBottom,
                pendingNewMessages = pendingNewMessages
            )
        )
    }
}

@Composable
private fun loadGroupMembersIfPicking(
    state: StudyRoomChatState,
    anchorId: String,
    showAtPicker: MutableState<Boolean>
) {
    LaunchedEffect(showAtPicker.value, anchorId) {
        // Members load only while the picker is open and only until membersLoaded is set, so
        // reopening the picker does not fetch again.
        if (showAtPicker.value && !state.membersLoaded.value) {
            state.loadGroupMembers(anchorId)
        }
    }
}

private fun messageKeySelector(): (StudyRoomChatMessage) -> String = StudyRoomChatMessage::messageId

@Composable
private fun scrollToIndexSmoothly(
    listState: LazyListState,
    index: Int
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        listState.animateScrollToItem(index)
    }
}

@Composable
private fun scrollToIndexSmoothlyFromMention(
    listState: LazyListState,
    index: Int
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        listState.animateScrollToItem(index)
    }
}

@Composable
private fun scrollToLatestAndClearPending(
    state: StudyRoomChatState,
    listState: LazyListState,
    pendingNewMessages: MutableIntState
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        if (state.messages.isNotEmpty()) {
            listState.animateScrollToItem(state.messages.lastIndex)
        }

        // Runs after the animation finishes, and also when the list is empty.
        pendingNewMessages.intValue = 0
    }
}

@Composable
private fun clearQuoteAction(
    state: StudyRoomChatState
): () -> Unit {
    // Keyed on state, so recompositions get the same function reference until state changes.
    return remember(state) {
        state::clearQuote
    }
}

@Composable
private fun sendAndReport(
    state: StudyRoomChatState,
    anchorId: String,
    currentUser: User?,
    sendingText: String,
    onError: (String) -> Unit,
    input: MutableState<TextFieldValue>
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        when (
            val result = state.sendMessage(
                anchorId = anchorId,
                currentUser = currentUser,
                content = sendingText,
                quote = state.replyTarget.value
            )
        ) {
            SendResult.SendSucceeded -> {
                // The input is cleared only on success; on any other result the typed text stays.
                input.value = TextFieldValue("")
            }

            is SendResult.SensitiveWord -> {
                onError(Localization.format("agent.sensitive_word", result.word))
            }

            SendResult.RequestFailed -> {
                onError(Localization.translate("common.request_failed"))
            }

            // A rejected send shows no message.
            SendResult.SendRejected -> Unit
        }
    }
}

@Composable
private fun recallAndReport(
    state: StudyRoomChatState,
    anchorId: String,
    currentUser: User?,
    message: StudyRoomChatMessage,
    onError: (String) -> Unit
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        val result = state.recallMessage(
            anchorId = anchorId,
            currentUser = currentUser,
            chatMessage = message
        )

        // Any result other than success gets the same generic failure message.
        if (result != OperationResult.OperationSuccess) {
            onError(Localization.translate("common.request_failed"))
        }
    }
}

@Composable
private fun deleteAndReport(
    state: StudyRoomChatState,
    message: StudyRoomChatMessage,
    onError: (String) -> Unit
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        val result = state.deleteMessage(message)

        if (result != OperationResult.OperationSuccess) {
            onError(Localization.translate("common.request_failed"))
        }
    }
}
