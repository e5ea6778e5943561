/*
 * Wraps the static enableCameraLocked call in a no-argument suspend lambda bound to one view
 * model.
 */
package cn.fendemex.app.rtccommon

/** 调用 [CallViewModel.enableCameraLocked] 的挂起代码块。 */
internal class EnableCameraAction(
    val viewModel: CallViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        CallViewModel.enableCameraLocked(viewModel)
    }
}
