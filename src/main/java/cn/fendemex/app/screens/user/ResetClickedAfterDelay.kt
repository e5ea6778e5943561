/*
 * Sets the clicked flag back to false after 100 ms.
 */
package cn.fendemex.app.screens.user

import kotlinx.coroutines.delay

internal suspend fun resetClickedAfterDelay(clicked: androidx.compose.runtime.MutableState<Boolean>) {
    delay(100L)
    clicked.value = false
}
