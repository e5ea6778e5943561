/*
 * Covers the screen with an opaque splash background and plays one of two intro animations, chosen
 * by state. When the chosen animation reports its end, a flag flips and restarts the effect. The
 * effect fades the whole overlay from alpha 1 to 0 over 300ms, then calls onFinished.
 */
package cn.fendemex.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import cn.fendemex.app.AppColors

@Composable
fun SplashOverlay(
    state: SplashState,
    onFinished: () -> Unit,
) {
    val alphaAnim = remember { Animatable(1f) }
    var animFinished by remember { mutableStateOf(false) }

    // The effect is keyed on the flag. Its first run sees false and returns, and the flip to true
    // starts the fade.
    LaunchedEffect(animFinished) {
        if (animFinished) {
            alphaAnim.animateTo(0f, animationSpec = androidx.compose.animation.core.tween(300))
            // onFinished runs only after animateTo completes, so the caller removes the overlay
            // once it is fully transparent.
            onFinished()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { this.alpha = alphaAnim.value }
            .background(AppColors.splashBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            SplashState.ANIMATE_TO_LOGIN -> {
                KnowledgeUniverseAnimation(
                    onAnimationEnd = { animFinished = true },
                )
            }
            SplashState.ANIMATE_TO_HOME -> {
                EnergeticPulseAnimation(
                    onAnimationFinished = { animFinished = true },
                )
            }

            else -> {

            }
        }
    }
}
