/*
 * Two click handlers for the study-room chat. The first scrolls the message list to the message a
 * reply quotes. The second puts an @-mention of a member at the cursor in the input. Each is a
 * function object that reads and writes the Compose state passed in when it is built, and each
 * click calls invoke once.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.ranges.coerceIn

internal class StudyRoomChatAction2(
    private val state: StudyRoomChatState,
    private val quote: StudyRoomChatMessage,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : () -> Unit {
    override fun invoke() {
        val customData = quote.customData ?: return
        // Looks up the quoted message by its id first. If that fails and the quote text is not
        // blank, it takes the first message from the same sender with matching text. Otherwise the
        // click does nothing.
        val quotedIndex = state.indexOfMessage(customData.quoteMsgId)
            .takeIf { it >= 0 }
            ?: customData.quoteText
                ?.takeIf { it.isNotBlank() }
                ?.let { quotedText ->
                    state.messages.indexOfFirst {
                        it.senderId == customData.quoteSenderId && getMessageText(it) == quotedText
                    }.takeIf { it >= 0 }
                }
        if (quotedIndex != null) {
            scope.launch {
                scrollToMessageIndex(listState, quotedIndex)
            }
        }
    }
}

internal class StudyRoomChatMentionAction(
    private val input: MutableState<TextFieldValue>,
    private val member: GroupMember,
    private val showMentionPopup: MutableState<Boolean>,
    private val mentionQuery: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val text = input.value.text
        val cursor = input.value.selection.start.coerceIn(0, text.length)
        // Replaces from the last '@' before the cursor, or inserts at the cursor when there is
        // none. For example, "hi @jo" with the cursor at 6 gives a start of 3.
        val startIndex = text.substring(0, cursor).lastIndexOf('@').let { index ->
            if (index >= 0) index else cursor
        }
        // Consumes one space right after the cursor, because the replacement already ends with a
        // space.
        val endIndex = if (cursor < text.length && text[cursor] == ' ') cursor + 1 else cursor
        val replacement = "@${member.name} "
        val updatedText = text.replaceRange(startIndex, endIndex, replacement)
        // Places the caret right after the inserted mention and its trailing space.
        input.value = TextFieldValue(
            text = updatedText,
            selection = TextRange(startIndex + replacement.length)
        )
        showMentionPopup.value = false
        mentionQuery.value = ""
    }
}
