/*
 * After a 100 ms pause, clears the flag that marks a control as scaled.
 */
package cn.fendemex.app.components

import kotlinx.coroutines.delay

private suspend fun resetScale(scaled: androidx.compose.runtime.MutableState<Boolean>) {
    delay(100)
    scaled.value = false
}
