/*
 * Fades the overlay out over 300 ms and then calls onCompleted, but only when childAnimDone is
 * already true. Otherwise it returns at once and changes nothing.
 */
package cn.fendemex.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/** SplashOverlay 的 LaunchedEffect 中执行：子动画完成后淡出遮罩并回调 */
internal suspend fun SplashOverlayCompletion(
    overlayAlpha: Animatable<Float, AnimationVector1D>,
    onCompleted: () -> Unit,
    childAnimDone: MutableState<Boolean>
) {
    if (childAnimDone.value) {
        overlayAlpha.animateTo(0f, tween(300, easing = LinearEasing))
        onCompleted()
    }
}
