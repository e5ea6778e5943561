/*
 * Binds one view model to the static connectToRoom call as a suspend lambda. The coroutine scope
 * it receives is ignored.
 */
package cn.fendemex.app.rtccommon

import kotlinx.coroutines.CoroutineScope

/** 调用 [CallViewModel.connectToRoom] 的挂起代码块。 */
internal class JoinAction(
    val viewModel: CallViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CallViewModel.connectToRoom(viewModel)
    }
}
