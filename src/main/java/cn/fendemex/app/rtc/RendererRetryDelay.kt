package cn.fendemex.app.rtc

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits [delayMs], then bumps [retryState]; the track binder reads that state, so the bump makes it
 * bind again.
 */
internal class RendererRetryDelay(
    private val delayMs: Long,
    private val retryState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        retryState.intValue += 1
    }
}
