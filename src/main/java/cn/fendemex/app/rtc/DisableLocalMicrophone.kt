/*
 * Turns off the microphone of the stored call view model; does nothing while none is stored.
 */
package cn.fendemex.app.rtc

import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtccommon.CallViewModel

suspend fun disableLocalMicrophone(callViewModel: MutableState<CallViewModel?>) {
    callViewModel.value?.disableMicrophone()
}
