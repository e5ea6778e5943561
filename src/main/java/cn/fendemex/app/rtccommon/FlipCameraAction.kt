/*
 * Suspend lambda that takes a coroutine scope but never uses it. It builds a
 * FlipCameraSwitchAction and hands it to runLocalMediaOperation.
 */
package cn.fendemex.app.rtccommon

import kotlinx.coroutines.CoroutineScope

/** 通过 [CallViewModel.runLocalMediaOperation] 执行相机切换。 */
internal class FlipCameraAction(
    val viewModel: CallViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val switchAction = FlipCameraSwitchAction(viewModel)
        viewModel.runLocalMediaOperation(switchAction)
    }
}
