/*
 * Suspends for 100 ms, then sets the clicked flag back to false.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState

internal suspend fun resetClickedAfterDelay(clicked: MutableState<Boolean>) {
    kotlinx.coroutines.delay(100)
    clicked.value = false
}
