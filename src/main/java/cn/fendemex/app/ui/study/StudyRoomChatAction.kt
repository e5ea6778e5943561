/*
 * Builds click handlers for study room chat. One sends the current input text as a chat message on
 * a coroutine. The other picks an exit or open action for the one-to-one call and passes it to
 * updateOneToOneCall.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import cn.fendemex.app.model.User
import cn.fendemex.app.rtc.model.MetaDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun studyRoomChatAction(
    user: User?,
    coroutineScope: CoroutineScope,
    inputText: MutableState<TextFieldValue>,
    chatState: StudyRoomChatState,
    bottomTabToken: String,
    onComplete: (String) -> Unit,
): () -> Unit = {
    if (user != null) {
        // The text is read when the handler runs, before launching, so the coroutine sends that
        // snapshot; a null user makes the click do nothing.
        val text = inputText.value.text
        coroutineScope.launch {
            sendStudyRoomChatMessage(chatState, bottomTabToken, user, text, onComplete, inputText)
        }
    }
}

/**
 * Membership is checked against the participant's metadata rather than the room's, so a null user
 * or null participant metadata always yields the open action.
 */
internal fun studyRoomChatAction(
    user: Int?, participantMetaData: MetaDataModel?,
    inputText: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope, onComplete: (String) -> Unit, roomMetaData: MetaDataModel?,

): () -> Unit = {
    val userId = user?.toString()
    val isInOneToOneCall = userId != null &&
        (participantMetaData?.call1v1From == userId || participantMetaData?.call1v1To == userId)
    val action = if (participantMetaData != null && isInOneToOneCall) "one_to_one_in_room_exit" else "one_to_one_in_room_open"
    updateOneToOneCall(inputText, coroutineScope, onComplete, roomMetaData, action)
}
