/*
 * Runs queued renderer actions in order once the previous operation has finished.
 */
package cn.fendemex.app.rtc

import kotlinx.coroutines.Job

internal suspend fun StableRendererBinding.runEnqueuedActions(
    previousOperation: Job?,
    actions: Array<out (suspend () -> Unit)?>,
    finishHandler: (Throwable) -> Unit,
) {
    previousOperation?.join()
    for (action in actions) {
        if (action == null) continue
        try {
            action()
        } catch (error: Throwable) {
            finishHandler(error)
        }
    }
}
