/*
 * Lowers countdownSeconds once per second until it reaches zero or isCountingDown is cleared, then
 * clears isCountingDown.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun runPhoneLoginCountdown(
    countdownSeconds: MutableState<Int>,
    isCountingDown: MutableState<Boolean>
) {
    while (countdownSeconds.value > 0 && isCountingDown.value) {
        delay(1000)
        countdownSeconds.value--
    }
    isCountingDown.value = false
}
