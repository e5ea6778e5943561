package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Waits 400 ms, then marks the minimum splash wait as done.
 */
internal class MinWaitTimer(private val minWaitDone: MutableState<Boolean>) {
    suspend operator fun invoke() {
        // The flag is set only after the full delay. If the wait is cancelled, it stays false.
        delay(400)
        minWaitDone.value = true
    }
}
