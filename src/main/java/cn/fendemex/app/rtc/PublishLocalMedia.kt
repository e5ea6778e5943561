/*
 * Asks the stored call view model to publish both camera and audio; does nothing while none is
 * stored.
 */
package cn.fendemex.app.rtc

import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtccommon.CallViewModel

suspend fun publishLocalMedia(callViewModel: MutableState<CallViewModel?>) {
    callViewModel.value?.publish(
        camera = true,
        audio = true
    )
}
