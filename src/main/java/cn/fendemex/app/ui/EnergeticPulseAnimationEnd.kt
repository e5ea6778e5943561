/*
 * Completes the pulse: animates progress from its current value up to 1 over animDuration
 * milliseconds with ease-out, then pauses 100 ms and calls onAnimationEnd once.
 */
package cn.fendemex.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * EnergeticPulseAnimation 的 LaunchedEffect 中执行的结束逻辑
 * 负责补齐 progress 到 1.0，等待短暂停留，然后触发切换
 */
internal suspend fun EnergeticPulseAnimationEnd(
    progress: Animatable<Float, AnimationVector1D>,
    animDuration: Int,
    onAnimationEnd: () -> Unit
) {
    progress.animateTo(1f, tween(animDuration, easing = FastOutSlowInEasing))
    delay(100L)
    onAnimationEnd()
}
