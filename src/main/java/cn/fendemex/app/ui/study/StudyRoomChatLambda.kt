/*
 * Packs three chat actions into one () -> Unit. Each public constructor fixes a branch number and
 * stores its arguments in three untyped slots, and invoke casts them back according to that
 * branch. Branch 0 launches launchChatContentInit in the given scope. Branch 1 scrolls to a
 * referenced message and clears latestMention. Every other branch sets the reply target and
 * appends an @mention to the input. All branches read or write the shared StudyRoomChatState.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cn.fendemex.app.ui.study.chat.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StudyRoomChatLambda private constructor(
    private val branch: Int,
    private val chatState: StudyRoomChatState,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : () -> Unit {
    /**
     * The slot order (scope, list state, index state) must match the casts in branch 0, or invoke
     * throws ClassCastException.
     */
    constructor(scope: CoroutineScope, chatState: StudyRoomChatState, listState: LazyListState, indexState: MutableIntState) : this(0, chatState, scope, listState, indexState)
    constructor(chatState: StudyRoomChatState, message: ChatMessage, scope: CoroutineScope, listState: LazyListState) : this(1, chatState, scope, listState, message)
    /**
     * Here the message takes the first slot, whereas branch 1 keeps it in the third.
     */
    constructor(chatState: StudyRoomChatState, message: ChatMessage, state: MutableState<TextFieldValue>, mentionState: MutableState<ChatMessage?>) : this(2, chatState, message, state, mentionState)

    override fun invoke() {
        when (branch) {
            0 -> {
                val scope = firstArg as CoroutineScope
                val listState = secondArg as LazyListState
                val indexState = thirdArg as MutableIntState
                scope.launch { launchChatContentInit(chatState, listState, indexState) }
            }
            1 -> {
                // Jump to the referenced message if it is still in the list, then clear the reference
                val scope = firstArg as CoroutineScope
                val listState = secondArg as LazyListState
                val message = thirdArg as ChatMessage
                val index = chatState.indexOfMessage(message.key)
                // A negative index skips the scroll, and latestMention is cleared in both cases.
                if (index >= 0) scope.launch { scrollToMessage(listState, index) }
                chatState.latestMention.value = null
            }
            else -> {
                // Make the message the reply target (unless recalled) and append an @mention to the input
                val message = firstArg as ChatMessage
                val state = secondArg as MutableState<TextFieldValue>
                val mentionState = thirdArg as MutableState<ChatMessage?>
                if (message.customData?.msgType != "msg_type_recall") chatState.replyTarget.value = message
                if (!message.isSelf) {
                    val mention = message.nickname ?: message.senderName
                    // With text "hi" and mention "Ann", the text becomes "hi@Ann " and the cursor
                    // moves to 2+1+3+1 = 7, the end of the text.
                    state.value = TextFieldValue(state.value.text + "@" + mention + " ", TextRange(state.value.text.length + 1 + mention.length + 1))
                }
                // Cleared even for the user's own messages, which get no mention text.
                mentionState.value = null
            }
        }
    }
}
