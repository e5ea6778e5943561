/*
 * Wraps the static enableMicrophoneLocked call in a no-argument suspend lambda bound to one view
 * model.
 */
package cn.fendemex.app.rtccommon

/** 调用 [CallViewModel.enableMicrophoneLocked] 的挂起代码块。 */
internal class EnableMicrophoneAction(
    val viewModel: CallViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        CallViewModel.enableMicrophoneLocked(viewModel)
    }
}
