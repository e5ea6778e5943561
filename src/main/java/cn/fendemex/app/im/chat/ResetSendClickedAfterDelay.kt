/*
 * Clears the send-clicked flag after a 100 ms pause, suspending the caller meanwhile.
 */
package cn.fendemex.app.im.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun resetSendClickedAfterDelay(
    sendClicked: MutableState<Boolean>
) {
    delay(100)
    sendClicked.value = false
}
