/*
 * Holds the chat state of one study room group in Compose state holders and moves it through the
 * IM client, which each call casts to AndroidIMManager. History loads and live deliveries both
 * pass through receiveMessage. It filters by room, drops duplicates through messageKeys and keeps
 * messages sorted by timestamp, then id. Recall signals rewrite the message they target through
 * applyRecall and are never stored themselves. Delete and recall clear replyTarget and
 * latestMention when those point at the removed message, and failures surface as strings in
 * errorMessage rather than as exceptions.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.ImMarker
import cn.fendemex.app.im.model.CustomData
import cn.fendemex.app.model.User
import chat.GroupMember
import chat.StudyRoomChatMessage
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList

/**
 * Each method that makes a request clears errorMessage before it starts, so an old error
 * disappears once a new operation begins.
 */
internal class StudyRoomChatState(val client: ImMarker) {
    val messages = mutableStateListOf<StudyRoomChatMessage>()
    val groupMembers = mutableStateListOf<GroupMember>()
    val replyTarget = mutableStateOf<StudyRoomChatMessage?>(null)
    val latestMention = mutableStateOf<StudyRoomChatMessage?>(null)
    val historyLoading = mutableStateOf(false)
    val membersLoading = mutableStateOf(false)
    val membersLoaded = mutableStateOf(false)
    val sending = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * Holds the messageKey of each entry in messages; receiveMessage relies on add returning false
     * to drop duplicates, so any removal from messages must drop its key too, as delete does.
     */
    val messageKeys = linkedSetOf<String>()

    companion object {
        // Matches a single @-mention token.
        val MENTION_REGEX = Regex("@[^\\s@]+")
    }

    fun setErrorMessage(value: String?) {
        errorMessage.value = value
    }

    suspend fun delete(target: StudyRoomChatMessage): OperationResult {
        setErrorMessage(null)
        // The result is compared with true, so a null or false result and any thrown exception all
        // count as failure.
        val success = runCatching {
            (client as AndroidIMManager).deleteMessage(target) == true
        }.getOrDefault(false)
        if (!success) {
            setErrorMessage("message_delete_failed")
            return OperationFailed
        }

        val targetId = target.id
        val index = messages.indexOfFirst { it.id == targetId }
        // A message that is not in the local list still counts as deleted once the server call
        // succeeds.
        if (index >= 0) {
            val removed = messages.removeAt(index)
            messageKeys.remove(messageKey(removed))
            if (latestMention.value?.id == targetId) latestMention.value = null
            if (replyTarget.value?.id == targetId) replyTarget.value = null
        }
        return OperationSuccess
    }

    fun indexOfMessage(messageId: String?): Int {
        if (messageId.isNullOrBlank()) return -1
        return messages.indexOfFirst { it.id == messageId }
    }

    suspend fun loadGroupMembers(booksKey: String): List<GroupMember> {
        // While a load is running, a second call returns the current, possibly empty list instead
        // of starting another request; after a failure membersLoaded stays false, so the next call
        // tries again.
        if (membersLoaded.value || membersLoading.value) return groupMembers.toList()
        membersLoading.value = true
        setErrorMessage(null)
        val result = runCatching { (client as AndroidIMManager).getGroupMemberList2(booksKey) as List<GroupMember> }
        result.onSuccess { members ->
            groupMembers.clear()
            // distinctBy keeps the first member for each userId, so duplicates from the server
            // never reach the mention lookup in send.
            groupMembers.addAll(members.distinctBy { it.userId })
            membersLoaded.value = true
        }.onFailure { throwable ->
            setErrorMessage(throwable.message ?: "group_members_load_failed")
        }
        membersLoading.value = false
        return result.getOrDefault(emptyList())
    }

    suspend fun loadHistory(
        booksKey: String,
        sinceMillis: Long?,
        currentUser: User?,
        limit: Int,
    ) {
        historyLoading.value = true
        setErrorMessage(null)
        val historyResult = runCatching { (client as AndroidIMManager).getGroupHistoryMessages(booksKey, limit, null) as List<StudyRoomChatMessage> }
        historyResult.onSuccess { history ->
            val incomingMessages = (history + messages.toList())
            messages.clear()
            messageKeys.clear()
            latestMention.value = null
            incomingMessages
                .asSequence()
                .filterNot(StudyRoomChatMessage::isHidden)
                .sortedWith(compareBy(StudyRoomChatMessage::timestamp, StudyRoomChatMessage::sequence))
                .forEach { message -> receiveMessage(message, booksKey, sinceMillis, currentUser) }
            // Recall signals run in a second pass so the messages they target are already in the
            // list; otherwise applyRecall finds no index and the signal is lost.
            incomingMessages
                .asSequence()
                .filter(StudyRoomChatMessage::isHidden)
                .sortedWith(compareBy(StudyRoomChatMessage::timestamp, StudyRoomChatMessage::sequence))
                .forEach { message -> receiveMessage(message, booksKey, sinceMillis, currentUser) }
        }.onFailure { throwable ->
            setErrorMessage(throwable.message ?: "history_load_failed")
        }
        historyLoading.value = false
    }

    suspend fun send(
        booksKey: String,
        currentUser: User,
        rawInput: String,
        currentReplyTarget: StudyRoomChatMessage?,
    ): ChatFilterResult {
        // Whitespace runs collapse to single spaces, for example "  see   you\n soon " becomes
        // "see you soon".
        val cleanText = rawInput.trim().replace(Regex("\\s+"), " ")
        if (cleanText.isBlank()) return SendRejected

        // Returns before sending is set, so no request starts for a flagged text.
        SensitiveWordsList.containsSensitiveWord(cleanText)?.let { matchedWord ->
            return SensitiveWord(matchedWord)
        }

        sending.value = true
        setErrorMessage(null)
        val success = runCatching {
            // A member counts as mentioned when the text contains @ and their name, or @ and their
            // userId if the name is blank; for members Ann (u1) and blank-named u2, "hi @Ann and
            // @u2" gives [u1, u2], and no match gives null.
            val atUserIds = groupMembers
                .filter { member ->
                    val token = "@${member.name.ifBlank { member.userId }}"
                    cleanText.contains(token)
                }
                .map(GroupMember::userId)
                .distinct()
                .takeIf(List<String>::isNotEmpty)
            val message = buildTextMessage(
                booksKey = booksKey,
                currentUser = currentUser,
                text = cleanText,
                replyTo = currentReplyTarget,
                atUserIds = atUserIds,
            )
            (client as AndroidIMManager).sendMessage2(
                chatType = 2,
                conversationId = booksKey,
                msg = message,
            )
        }.getOrDefault(false)
        // Reset before the result is checked, on success and failure alike.
        sending.value = false

        return if (success) {
            // Cleared only if it is still the target this send used, so one the user picked while
            // the request ran stays.
            if (replyTarget.value?.id == currentReplyTarget?.id) {
                replyTarget.value = null
            }
            SendSucceeded
        } else {
            setErrorMessage("message_send_failed")
            RequestFailed
        }
    }

    suspend fun recall(
        booksKey: String,
        currentUser: User,
        target: StudyRoomChatMessage,
    ): OperationResult {
        setErrorMessage(null)
        val success = runCatching {
            (client as AndroidIMManager).deleteMessage(target) == true
        }.getOrDefault(false)
        if (!success) {
            setErrorMessage("message_recall_failed")
            return OperationFailed
        }

        // The local copy is marked as recalled before the notice goes out, so a failed notice
        // leaves it recalled here and returns NotifyFailed rather than OperationFailed; passing
        // null skips the sender check.
        applyRecall(target.id, null)
        val notice = runCatching {
            (client as AndroidIMManager).sendMessage2(
                chatType = 2,
                conversationId = booksKey,
                msg = CustomData(
                    action = "recall",
                    msgType = "msg_type_recall",
                    senderId = currentUser.id.toString(),
                    nickName = currentUser.username,
                    receiver = booksKey,
                    recallMsgId = target.id,
                ),
            )
        }.getOrDefault(false)
        return if (notice) {
            OperationSuccess
        } else {
            setErrorMessage("message_recall_notice_failed")
            NotifyFailed
        }
    }

    fun receiveMessage(
        parsedMessage: StudyRoomChatMessage,
        booksKey: String,
        sinceMillis: Long?,
        currentUser: User?,
    ): StudyRoomChatReceiveResult {
        val custom = parsedMessage.customData
        val effectiveReceiver = custom?.receiver ?: parsedMessage.conversationId
        // timestamp is in seconds and sinceMillis in milliseconds: with sinceMillis 5000, a
        // timestamp of 4 becomes 4000 and is ignored.
        if (effectiveReceiver != booksKey ||
            parsedMessage.type == 4 ||
            parsedMessage.sender == "@TIM#SYSTEM" ||
            (sinceMillis != null && parsedMessage.timestamp * 1000L < sinceMillis)
        ) {
            return StudyRoomChatReceiveResult.IGNORED
        }

        if (custom?.msgType == "msg_type_recall") {
            // The signal itself is never added; it only rewrites its target, and an unknown or
            // foreign target makes it IGNORED.
            return if (applyRecall(custom.recallMsgId, parsedMessage)) {
                StudyRoomChatReceiveResult.UPDATED
            } else {
                StudyRoomChatReceiveResult.IGNORED
            }
        }

        // Text is accepted through either custom field, or as plain text when there is no
        // customData at all.
        val isSupportedText = custom?.msgType == "msg_type_text" ||
            custom?.action == "text_message" ||
            (custom == null && parsedMessage.text.isNotBlank())
        if (!isSupportedText) return StudyRoomChatReceiveResult.IGNORED

        val messageKey = messageKey(parsedMessage)
        // add returns false when the key is already present, which drops both repeated deliveries
        // and history overlaps.
        if (!messageKeys.add(messageKey)) return StudyRoomChatReceiveResult.IGNORED
        messages.add(parsedMessage)
        // The full list is re-sorted after each insert so late arrivals land in place; equal
        // timestamps fall back to comparing ids as strings.
        messages.sortWith(compareBy(StudyRoomChatMessage::timestamp, StudyRoomChatMessage::sequence))

        if (currentUser != null && parsedMessage.isHidden.not()) {
            val senderId = currentUser.id.toString()
            val mentionedUserIds = custom?.atUserList
            val isDirectMention = when {
                // The explicit atUserList is checked first; the text search for @username or @id
                // only runs when it does not list the user.
                mentionedUserIds?.contains(senderId) == true -> true
                else -> {
                    val textToCheck = parsedMessage.plainText()
                    val username = currentUser.username.orEmpty()
                    (username.isNotBlank() && textToCheck.contains("@$username")) ||
                        textToCheck.contains("@$senderId")
                }
            }
            if (isDirectMention) {
                // During loadHistory, messages arrive in ascending order, so the newest mention is
                // the one left here.
                latestMention.value = parsedMessage
            }
        }
        return StudyRoomChatReceiveResult.ADDED
    }

    fun applyRecall(targetId: String?, recallSignal: StudyRoomChatMessage?): Boolean {
        if (targetId.isNullOrBlank()) return false
        val index = messages.indexOfFirst { it.id == targetId }
        if (index < 0) return false

        val target = messages[index]
        // A signal whose sender differs from the target's sender is refused, so only the original
        // author can recall through a signal.
        if (recallSignal != null && recallSignal.sender != target.sender) return false
        // action falls back to the signal's customData action when the signal has customData,
        // otherwise to "recall"; receiver falls back the same way, ending at the target's
        // conversationId.
        val recalledCustom = CustomData(
            action = target.customData?.action
                ?: recallSignal?.customData.let { if (it != null) it.action else "recall" },
            msgType = "msg_type_recall",
            senderId = target.sender,
            nickName = target.senderName,
            receiver = target.customData?.receiver
                ?: recallSignal?.customData.let { if (it != null) it.receiver else target.conversationId },
        )
        // The copy keeps its id, so messageKeys needs no change, and its new msgType makes
        // isHidden true for it.
        val recalledMessage = target.copy(customData = recalledCustom)
        messages[index] = recalledMessage
        if (latestMention.value?.id == targetId) latestMention.value = null
        if (replyTarget.value?.id == targetId) replyTarget.value = null
        return true
    }

    // Falls back to a composite key when the message has no id.
    fun messageKey(message: StudyRoomChatMessage): String =
        message.id.ifBlank {
            "${message.conversationId}|${message.sender}|${message.timestamp}|${message.plainText()}"
        }
}

/** Recall signals are kept out of sight: they only update the message they recall. */
private val StudyRoomChatMessage.isHidden: Boolean
    get() = customData?.msgType == "msg_type_recall"

/** Messages with the same timestamp keep the order of their ids. */
private val StudyRoomChatMessage.sequence: String
    get() = id

/**
 * Gives the text used for mention checks and for composite message keys.
 */
private fun StudyRoomChatMessage.plainText(): String = getMessageText(this)
