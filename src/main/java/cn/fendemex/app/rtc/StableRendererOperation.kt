package cn.fendemex.app.rtc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Wraps one suspend operation; each launchIn starts a new, independent run.
 */
internal class StableRendererOperation(
    private val operation: suspend () -> Unit,
) {
    // Runs the queued operation as a coroutine in the given scope.
    fun launchIn(scope: CoroutineScope): Job = scope.launch {
        operation()
    }
}
