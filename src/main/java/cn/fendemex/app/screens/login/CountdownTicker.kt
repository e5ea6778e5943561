/*
 * Decrements countdownSeconds once a second while it is positive and isCountingDown holds, then
 * always clears isCountingDown, whether it hit zero or was stopped.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class CountdownTicker(
    private val countdownSeconds: MutableState<Int>,
    private val isCountingDown: MutableState<Boolean>
) {
    suspend fun tick() {
        while (countdownSeconds.value > 0 && isCountingDown.value) {
            delay(1000)
            countdownSeconds.value--
        }
        isCountingDown.value = false
    }
}
