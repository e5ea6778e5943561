/*
 * Clears the debounce flag once a 300 ms delay has passed.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun resetDebounce(isDebouncing: MutableState<Boolean>) {
    delay(300)
    isDebouncing.value = false
}
