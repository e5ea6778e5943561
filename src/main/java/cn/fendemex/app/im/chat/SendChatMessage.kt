/*
 * Sends the typed text to the target together with the current reply target, then acts on the
 * result. On success it clears the input and scrolls to the newest message. A sensitive-word hit
 * or a failed request is reported by toast, and a rejected send does nothing.
 */
package cn.fendemex.app.im.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import cn.fendemex.app.Localization
import cn.fendemex.app.components.showToast
import cn.fendemex.app.model.User
import cn.fendemex.app.ui.study.RequestFailed
import cn.fendemex.app.ui.study.SendRejected
import cn.fendemex.app.ui.study.SendSucceeded
import cn.fendemex.app.ui.study.SensitiveWord
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun sendChatMessage(
    chatState: StudyRoomChatState,
    target: String,
    user: User,
    rawText: String,
    messages: SnapshotStateList<ChatMessage>,
    listState: LazyListState,
    context: Context,
    inputText: MutableState<TextFieldValue>
) {
    // The reply target is read from chatState when the send starts, so the reply that is set at
    // that moment goes with the message.
    when (val result = chatState.send(target, user, rawText, chatState.replyTarget.value)) {
        SendSucceeded -> {
            // Only clear the field if the user hasn't typed something new meanwhile
            if (inputText.value.text == rawText) {
                inputText.value = TextFieldValue("")
            }
            if (messages.isNotEmpty()) {
                // Runs after send returns; the empty check keeps lastIndex from being -1.
                listState.animateScrollToItem(messages.lastIndex)
            }
        }
        is SensitiveWord -> {
            // Fills the localized warning with the word the result flagged; this branch calls
            // Toast directly instead of showToast.
            val text = Localization.format("agent.sensitive_word", result.word)
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
        RequestFailed -> showToast(context, Localization.translate("common.request_failed"))
        // A rejected send shows nothing and leaves the input field unchanged.
        SendRejected -> {}
    }
}
