/*
 * Decrements the seconds state once per second until zero or cancellation, then clears the
 * counting flag.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun countDown(countdownSeconds: MutableState<Int>, isCountingDown: MutableState<Boolean>) {
    while (countdownSeconds.value > 0 && isCountingDown.value) {
        delay(1000)
        countdownSeconds.value -= 1
    }
    isCountingDown.value = false
}
