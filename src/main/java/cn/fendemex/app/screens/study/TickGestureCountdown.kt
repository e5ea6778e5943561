package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Waits one second and then decrements the gesture countdown, if it is still positive.
 */
internal suspend fun tickGestureCountdown(
    countdownSeconds: MutableIntState,
) {
    // Returns at once, without waiting, when the count is zero or below.
    if (countdownSeconds.intValue <= 0) return
    delay(1000L)
    countdownSeconds.intValue = countdownSeconds.intValue - 1
}
