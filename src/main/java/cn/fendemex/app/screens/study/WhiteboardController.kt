/*
 * Sends whiteboard markdown over the call's reliable data channel, returning true only when a
 * CallViewModel is set and sendReliableData returns true.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtccommon.CallViewModel

internal class WhiteboardController(private val callViewModel: MutableState<CallViewModel?>) {
    suspend operator fun invoke(markdown: String): Boolean =
        callViewModel.value?.sendReliableData("fendemex.study.whiteboard", markdown) == true
}
