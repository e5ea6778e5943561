/*
 * Waits until a classroom card becomes enterable, then increments a tick counter so that code
 * observing that state recomputes the card's time status.
 */
package cn.fendemex.app.components

import kotlinx.coroutines.delay

private suspend fun scheduleTimeRefresh(
    ignoreTimeRules: Boolean,
    isEnterable: Boolean,
    timeUntilEnterable: Long,
    effectiveTimestamp: Long,
    endTimestamp: Long,
    timeRefreshTick: androidx.compose.runtime.MutableState<Int>,
) {
    // Nothing is scheduled when time rules are ignored, the card is already enterable, no wait
    // remains, or the effective time has reached the end time.
    if (ignoreTimeRules || isEnterable || timeUntilEnterable <= 0 || effectiveTimestamp >= endTimestamp) return

    println("开始调度延迟更新，timeUntilEnterable: $timeUntilEnterable")
    try {
        println("延迟更新协程开始执行，将在 ${timeUntilEnterable}ms 后更新状态")
        delay(timeUntilEnterable)
        println("延迟结束，开始更新状态")
        timeRefreshTick.value += 1
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        println("协程被取消，可能是组件被移出组合树: ${e.message}")
    } catch (e: Exception) {
        println("延迟更新协程执行异常: ${e.message}")
    }
}
