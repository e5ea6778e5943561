/*
 * Waits 100 milliseconds, then sets the click-scale flag back to false.
 */
package cn.fendemex.app.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 重置点击缩放动画
 */
internal suspend fun resetClickScale(clickScaled: MutableState<Boolean>) {
    delay(100)
    clickScaled.value = false
}
