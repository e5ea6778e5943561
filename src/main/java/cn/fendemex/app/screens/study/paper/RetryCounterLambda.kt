package cn.fendemex.app.screens.study.paper

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits one second, then bumps the retry counter.
 */
class RetryCounterLambda(private val retry: MutableIntState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling during this one-second wait means the counter is never bumped.
        delay(1000)
        retry.intValue++
    }
}
