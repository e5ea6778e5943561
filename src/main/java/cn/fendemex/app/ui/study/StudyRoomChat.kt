/*
 * Renders a study room chat panel: a message list with loading and empty states, an unread
 * counter, a jump-to-mention chip, an @-member picker, a reply bar, an input row and long-press
 * and detail dialogs. StudyRoomChatContent keeps messages and loading flags in a
 * StudyRoomChatState and drives it from LaunchedEffects: one loads history for the room and user,
 * one collects incoming IM events, and one loads group members when the picker opens. The list,
 * the unread counter and the at-bottom flag share one LazyListState, so new messages either follow
 * the list or add to the counter. StudyRoomChatBubble draws a single message, and the private
 * helpers wrap the same load, scroll, send, recall and delete steps, turning their results into
 * localized error text.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.im.PlatformIMManagerFactory
import cn.fendemex.app.im.create
import cn.fendemex.app.im.chat.deleteMessageFromMenu
import cn.fendemex.app.im.chat.recallMessageAndToast
import cn.fendemex.app.im.chat.sendChatMessage
import androidx.compose.ui.platform.LocalContext

/**
 * The effect is keyed on the boolean value, so it restarts each time the flag flips, but only a
 * flip to true clears the counter; scrolling away keeps the count.
 */
@Composable
private fun clearPendingWhenAtBottom(
    isAtBottom: State<Boolean>,
    pendingNewMessages: MutableIntState
) {
    LaunchedEffect(isAtBottom.value) {
        if (isAtBottom.value) {
            pendingNewMessages.intValue = 0
        }
    }
}

/**
 * Loads up to 30 messages for the anchor and lesson start, then jumps to the newest one without
 * animation. A change of either key cancels the running load and starts a new one.
 */
@Composable
private fun loadHistoryAndScrollToLatest(
    state: StudyRoomChatState,
    anchorId: String,
    lessonStartTimestamp: Long?,
    currentUser: User,
    listState: LazyListState
) {
    LaunchedEffect(anchorId, lessonStartTimestamp) {
        state.loadHistory(
            anchorId,
            lessonStartTimestamp,
            currentUser,
            30
        )
        // lastIndex is -1 on an empty list, so the jump only happens when there is something to
        // show.
        if (state.messages.isNotEmpty()) {
            listState.scrollToItem(state.messages.lastIndex)
        }
    }
}

/**
 * Collects events until the manager, anchor or timestamp changes. isAtBottom is read through its
 * State for each message, so it gives the current position rather than the position when the
 * effect started.
 */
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
    // The manager must be an AndroidIMManager, because the cast throws for any other ImMarker.
    LaunchedEffect(manager, anchorId, lessonStartTimestamp) {
        (manager as AndroidIMManager).mainEvents.collect { message ->
            // A new message follows the list while it is at the bottom, otherwise it counts as
            // unread.
            if (state.receiveMessage(message, anchorId, lessonStartTimestamp, currentUser) == StudyRoomChatReceiveResult.ADDED) {
                // For example, two messages that arrive while the user is scrolled up leave the
                // counter at 2 until the list reaches the bottom again.
                if (isAtBottom.value) listState.animateScrollToItem(state.messages.lastIndex) else pendingNewMessages.intValue += 1
            }
        }
    }
}

/**
 * Reruns when the picker opens or closes or when the anchor changes. Closing the picker does
 * nothing.
 */
@Composable
private fun loadGroupMembersIfPicking(
    state: StudyRoomChatState,
    anchorId: String,
    showAtPicker: MutableState<Boolean>
) {
    LaunchedEffect(showAtPicker.value, anchorId) {
        // membersLoaded stops a second fetch when the picker is reopened for the same state.
        if (showAtPicker.value && !state.membersLoaded.value) {
            state.loadGroupMembers(anchorId)
        }
    }
}

/**
 * Returns the id getter as a function that maps a message to its id string.
 */
private fun messageKeySelector(): (StudyRoomChatMessage) -> String = StudyRoomChatMessage::id

/**
 * Starts an animated scroll to index in a scope tied to this composition, so leaving the
 * composition cancels the scroll.
 */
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

/**
 * Performs the same animated scroll as scrollToIndexSmoothly.
 */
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

/**
 * The counter is cleared only after the scroll finishes, so a cancelled scroll keeps the count. An
 * empty list skips the scroll but still clears it.
 */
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

        pendingNewMessages.intValue = 0
    }
}

/**
 * Remembered per state, so recompositions reuse the same lambda. Calling it drops the quoted
 * message.
 */
@Composable
private fun clearQuoteAction(
    state: StudyRoomChatState
): () -> Unit {
    return remember(state) {
        { state.replyTarget.value = null }
    }
}

/**
 * Sends the text with the current replyTarget as its quote. A success clears the input, and each
 * failure leaves the text in place so the user can edit it.
 */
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
        // A null user ends only this coroutine, so nothing is sent and no error is shown.
        when (
            val result = state.send(
                anchorId,
                currentUser ?: return@launch,
                sendingText,
                state.replyTarget.value
            )
        ) {
            SendSucceeded -> {
                input.value = TextFieldValue("")
            }

            is SensitiveWord -> {
                // The rejected word is inserted into the localized template so the user can see
                // what to remove.
                onError(Localization.format("agent.sensitive_word", result.word))
            }

            RequestFailed -> {
                onError(Localization.translate("common.request_failed"))
            }

            // SendRejected ends without clearing the input or reporting an error.
            SendRejected -> Unit
        }
    }
}

/**
 * Any result other than OperationSuccess is reported as a generic request failure. A null user
 * skips the recall.
 */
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
        val result = state.recall(
            anchorId,
            currentUser ?: return@launch,
            message
        )

        if (result != OperationSuccess) {
            onError(Localization.translate("common.request_failed"))
        }
    }
}

/**
 * Needs no user. Any result other than OperationSuccess is reported the same way as a failed
 * recall.
 */
@Composable
private fun deleteAndReport(
    state: StudyRoomChatState,
    message: StudyRoomChatMessage,
    onError: (String) -> Unit
) {
    val scope = rememberCoroutineScope()

    scope.launch {
        val result = state.delete(message)

        if (result != OperationSuccess) {
            onError(Localization.translate("common.request_failed"))
        }
    }
}


/**
 * Most per-room UI state is remembered with roomName as the key. roomId and the user only
 * re-trigger loading and event collection, and do not reset the draft or the dialogs.
 */
@Composable
fun StudyRoomChatContent(
    roomName: String,
    roomId: Long?,
    currentUser: User?,
    modifier: Modifier,
    imManager: ImMarker = PlatformIMManagerFactory.create(),
    onSendMessage: (String) -> Unit,
) {
    // A new room or manager gets a fresh state object, so messages from the previous room are not
    // carried over.
    val chatState = remember(roomName, imManager) { StudyRoomChatState(imManager) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on roomName, so switching rooms drops the draft, the picker, any open dialog and the
    // unread count.
    val messageInput = remember(roomName) { mutableStateOf(TextFieldValue("")) }
    val showMentions = remember(roomName) { mutableStateOf(false) }
    val mentionQuery = remember(roomName) { mutableStateOf("") }
    val actionTarget = remember(roomName) { mutableStateOf<StudyRoomChatMessage?>(null) }
    val detailTarget = remember(roomName) { mutableStateOf<StudyRoomChatMessage?>(null) }
    val unreadCount = remember(roomName) { mutableIntStateOf(0) }
    // True whenever the list cannot scroll further down, which includes a list that fits on screen
    // and the empty state with no LazyColumn. derivedStateOf recomposes readers only when the
    // boolean changes, not on every scroll pixel.
    val atBottom by remember {
        derivedStateOf {
            !listState.canScrollForward
        }
    }

    LaunchedEffect(atBottom) {
        if (atBottom) {
            unreadCount.intValue = 0
        }
    }

    // Keyed on the user's id rather than the object, so a new User instance with the same id does
    // not reload history.
    LaunchedEffect(roomName, roomId, currentUser?.id) {
        chatState.loadHistory(roomName, roomId, currentUser, 30)
        if (chatState.messages.isNotEmpty()) {
            listState.scrollToItem(chatState.messages.lastIndex)
        }
    }

    // The cast requires an AndroidIMManager. atBottom is a delegated property, so each read inside
    // the collector gets the current value.
    LaunchedEffect(roomName, imManager, roomId, currentUser?.id) {
        (imManager as AndroidIMManager).mainEvents.collect { message ->
            if (chatState.receiveMessage(message, roomName, roomId, currentUser) != StudyRoomChatReceiveResult.ADDED) {
                // Only a newly added message scrolls or counts as unread.
            } else if (atBottom) {
                // coerceAtLeast keeps the index at 0 or above. A message added to an empty list
                // gives lastIndex 0.
                listState.animateScrollToItem(chatState.messages.lastIndex.coerceAtLeast(0))
            } else {
                unreadCount.intValue += 1
            }
        }
    }

    // Unlike loadGroupMembersIfPicking, this has no membersLoaded check, so members are requested
    // each time the picker opens.
    LaunchedEffect(showMentions.value, roomName) {
        if (showMentions.value) {
            chatState.loadGroupMembers(roomName)
        }
    }

    Column(
        modifier = modifier.fillMaxSize().background(AppColors.chatBackground, RoundedCornerShape(12.dp)).padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 消息列表
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The spinner shows only while the first page is loading. Once messages exist, a
            // reload keeps the list visible.
            if (chatState.historyLoading.value && chatState.messages.isEmpty()) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp).align(Alignment.Center),
                    color = AppColors.selfBubble,
                )
            } else if (chatState.messages.isEmpty()) {
                Text(
                    text = Localization.translate("common.no_content"),
                    modifier = Modifier.align(Alignment.Center),
                    color = AppColors.mutedText,
                    textAlign = TextAlign.Center,
                )
            } else {
                // The LazyColumn is composed only when messages exist, yet it reuses the outer
                // listState, so the scroll position survives while the list is present.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Items carry no explicit key. A quote tap looks up quoteMsgId, and a negative
                    // index, meaning the quoted message is not among the loaded messages, does
                    // nothing.
                    items(chatState.messages) { message ->
                        StudyRoomChatBubble(
                            message = message,
                            onLongPress = { actionTarget.value = message },
                            onQuoteClick = {
                                val index = chatState.indexOfMessage(message.customData?.quoteMsgId)
                                if (index >= 0) {
                                    coroutineScope.launch { listState.animateScrollToItem(index) }
                                }
                            },
                        )
                    }
                }
            }
            // Clears the counter first and then animates to the newest message. The counter is
            // zero again before the scroll ends.
            if (unreadCount.intValue > 0) {
                TextButton(
                    onClick = {
                        unreadCount.intValue = 0
                        coroutineScope.launch {
                            listState.animateScrollToItem(chatState.messages.lastIndex.coerceAtLeast(0))
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomCenter).background(AppColors.selfBubble, RoundedCornerShape(18.dp)),
                ) {
                    Text(text = unreadCount.intValue.toString(), color = Color.White)
                }
            }
            // Finds the target by equality in the current list. The chip is cleared before
            // scrolling, so it disappears even if the message is no longer there.
            chatState.latestMention.value?.let { target ->
                TextButton(
                    onClick = {
                        val index = chatState.messages.indexOf(target)
                        chatState.latestMention.value = null
                        if (index >= 0) {
                            coroutineScope.launch { listState.animateScrollToItem(index) }
                        }
                    },
                    modifier = Modifier.align(Alignment.TopCenter).background(AppColors.highlight, RoundedCornerShape(18.dp)),
                ) {
                    // Falls back to the sender only when senderName is null. A blank name shows as
                    // a bare "@".
                    Text(text = "@" + (target.senderName ?: target.sender), color = Color.White)
                }
            }
        }

        if (showMentions.value) {
            val memberCount = chatState.groupMembers.size
            val query = mentionQuery.value
            // 按 @ 后输入的关键字筛选成员，关键字为空时列出全部
            val candidates = remember(memberCount, query) {
                chatState.groupMembers.filter { query.isBlank() || it.name.contains(query, ignoreCase = true) }
            }
            // With no matches the list is hidden, but showMentions stays true until the text
            // changes.
            if (candidates.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 160.dp)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(4.dp),
                ) {
                    items(candidates) { member ->
                        Text(
                            text = member.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Replaces everything from the last '@' onward with "@name "
                                    // and puts the cursor at the end. For example, "hi @al" with
                                    // Alice becomes "hi @Alice " with the cursor at 10. With no
                                    // '@', the name is appended to the whole text.
                                    val text = messageInput.value.text
                                    val atIndex = text.lastIndexOf('@')
                                    val prefix = if (atIndex >= 0) text.substring(0, atIndex) else text
                                    val newText = prefix + "@" + member.name + " "
                                    messageInput.value = TextFieldValue(newText, TextRange(newText.length))
                                    showMentions.value = false
                                    mentionQuery.value = ""
                                }
                                .padding(8.dp),
                        )
                    }
                }
            }
        }

        chatState.replyTarget.value?.let { quoted ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp)
                    .background(AppColors.chatMutedSurface, RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = Localization.translate("im.quote_message") + ' ' + (quoted.senderName ?: quoted.sender),
                        color = AppColors.quoteLabel,
                        fontSize = 11.sp,
                    )
                    // The preview is cut to 60 characters on a single line. The full text is in
                    // the detail dialog.
                    Text(
                        text = getMessageText(quoted).take(60),
                        color = AppColors.mutedText,
                        fontSize = 12.sp,
                        maxLines = 1,
                    )
                }
                // Cancel only clears replyTarget. The draft text stays.
                TextButton(onClick = { chatState.replyTarget.value = null }) {
                    Text(Localization.translate("common.cancel"))
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The picker opens when the text after the last '@' has no space. "hey @bo" queries
            // "bo", a trailing "@" lists all members, and "hey @bob x" closes the picker. The last
            // '@' in the whole text is used, not the one at the cursor.
            TextField(
                value = messageInput.value,
                onValueChange = { value ->
                    messageInput.value = value
                    val text = value.text
                    val atIndex = text.lastIndexOf('@')
                    if (atIndex >= 0 && !text.substring(atIndex + 1).contains(' ')) {
                        showMentions.value = true
                        mentionQuery.value = text.substring(atIndex + 1)
                    } else {
                        showMentions.value = false
                        mentionQuery.value = ""
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = currentUser != null && !chatState.sending.value,
                placeholder = { Text(Localization.translate("chat.input_hint")) },
                singleLine = false,
                maxLines = 4,
                shape = RoundedCornerShape(20.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
            // Disabled while a send is running, while the text is blank or while there is no user.
            // onClick checks the user and text again before launching.
            TextButton(
                onClick = {
                    val user = currentUser
                    val text = messageInput.value.text
                    if (user != null && text.isNotBlank()) {
                        // The field is cleared once the message is sent; a refused one stays, with a toast
                        coroutineScope.launch {
                            sendChatMessage(chatState, roomName, user, text, chatState.messages, listState, context, messageInput)
                        }
                    }
                },
                enabled = messageInput.value.text.isNotBlank() && currentUser != null && !chatState.sending.value,
            ) {
                Text(Localization.translate("common.action_publish"))
            }
        }
    }

    // Each action clears actionTarget first, so the dialog closes before any follow-up work
    // starts.
    actionTarget.value?.let { target ->
        AlertDialog(
            onDismissRequest = { actionTarget.value = null },
            confirmButton = {
                TextButton(onClick = { actionTarget.value = null }) {
                    Text(Localization.translate("common.cancel"))
                }
            },
            title = { Text(target.senderName ?: target.sender) },
            text = {
                Column {
                    // Setting replyTarget makes the reply bar appear above the input, and the next
                    // send includes it as the quote.
                    TextButton(onClick = {
                        chatState.replyTarget.value = target
                        actionTarget.value = null
                    }) {
                        Text(Localization.translate("im.quote_message"))
                    }
                    TextButton(onClick = {
                        detailTarget.value = target
                        actionTarget.value = null
                    }) {
                        Text(Localization.translate("common.detail"))
                    }
                    // Only one's own messages can be recalled or deleted
                    if (target.isSelf && currentUser != null) {
                        // currentUser is a parameter, so it stays non-null inside these lambdas
                        // after the check above.
                        TextButton(onClick = {
                            actionTarget.value = null
                            coroutineScope.launch { recallMessageAndToast(chatState, roomName, currentUser, target, context) }
                        }) {
                            Text(Localization.translate("im.recall"))
                        }
                        TextButton(onClick = {
                            actionTarget.value = null
                            coroutineScope.launch { deleteMessageFromMenu(chatState, target, context) }
                        }) {
                            Text(Localization.translate("im.delete"))
                        }
                    }
                }
            },
        )
    }

    // Shows the complete message text with no 60-character cut.
    detailTarget.value?.let { target ->
        AlertDialog(
            onDismissRequest = { detailTarget.value = null },
            confirmButton = {
                TextButton(onClick = { detailTarget.value = null }) {
                    Text(Localization.translate("common.close"))
                }
            },
            title = { Text(Localization.translate("common.detail")) },
            text = { Text(getMessageText(target)) },
        )
    }
}

/**
 * A recall marker replaces the whole bubble with a centred muted line. Otherwise it draws the
 * sender name, an initial avatar for other people's messages, and a bubble with an optional quote
 * block above the text. Own messages align to the end and others to the start.
 */
@Composable
fun StudyRoomChatBubble(message: StudyRoomChatMessage, onLongPress: () -> Unit, onQuoteClick: () -> Unit) {
    val customData = message.customData
    val isSelf = message.isSelf

    // The recall branch has no long-press handler, so recalled messages open no action dialog.
    if (customData?.msgType == "msg_type_recall") {
        Text(
            text = Localization.translate("im.recall"),
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            color = AppColors.textMuted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        return
    }

    val bubbleColor = if (isSelf) AppColors.selfBubble else Color.White
    val textColor = if (isSelf) Color.White else AppColors.otherBubble
    // A blank senderName is treated like null and the sender is shown instead, unlike the mention
    // chip and the dialogs.
    val senderDisplayName = message.senderName?.takeIf { it.isNotBlank() } ?: message.sender

    // The click handler is empty, so only a long press does anything.
    Column(
        modifier = Modifier.fillMaxWidth().combinedClickable(onLongClick = onLongPress, onClick = {}),
        horizontalAlignment = if (isSelf) Alignment.End else Alignment.Start,
    ) {
        Text(
            text = senderDisplayName,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = AppColors.mutedText,
            fontSize = 11.sp,
        )
        Row {
            if (!isSelf) {
                Box(
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(28.dp)
                        .background(AppColors.selfBubble.copy(alpha = 0.14f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Shows the first character of the display name. An empty name leaves the
                    // avatar blank.
                    Text(text = senderDisplayName.take(1), fontSize = 12.sp, color = AppColors.avatarText)
                }
            }
            Column(
                modifier = Modifier
                    .background(bubbleColor, RoundedCornerShape(14.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                val quoteText = customData?.quoteText
                // The quote block appears only when quoteText has visible characters. Tapping it
                // calls onQuoteClick, and the sender line is shown only when quoteSenderName is
                // non-null.
                if (!quoteText.isNullOrBlank()) {
                    val quoteBackground = if (isSelf) Color.White.copy(alpha = 0.18f) else Color.Black.copy(alpha = 0.05f)
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(quoteBackground, RoundedCornerShape(5.dp))
                            .clickable(onClick = onQuoteClick)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        customData?.quoteSenderName?.let { quoteSender ->
                            Text(
                                text = quoteSender,
                                color = textColor.copy(alpha = 0.75f),
                                fontSize = 11.sp,
                            )
                        }
                        // The quote is cut to 60 characters, like the reply bar preview.
                        Text(
                            text = quoteText.take(60),
                            color = textColor.copy(alpha = 0.85f),
                            fontSize = 12.sp,
                        )
                    }
                    Spacer(modifier = Modifier.size(5.dp))
                }

                Text(
                    text = getMessageText(message),
                    color = textColor,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
