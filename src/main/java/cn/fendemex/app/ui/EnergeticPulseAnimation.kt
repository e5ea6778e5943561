package cn.fendemex.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import bgres.AppResources
import cn.fendemex.app.AppColors
import org.jetbrains.compose.resources.painterResource

/**
 * 活力脉冲启动动画（已登录，进入主页）
 *
 * The logo grows in while rings pulse out from the centre; once progress reaches 1 and the
 * short hold of [EnergeticPulseAnimationEnd] is over, onAnimationFinished is called.
 */
@Composable
fun EnergeticPulseAnimation(onAnimationFinished: () -> Unit) {
    val progress = remember { Animatable(0f) }
    // The Unit key runs this once. Leaving composition cancels it, and then onAnimationFinished
    // is never called.
    LaunchedEffect(Unit) {
        EnergeticPulseAnimationEnd(progress, 1200, onAnimationFinished)
    }

    val infiniteTransition = rememberInfiniteTransition()
    // One pulse cycle every 900 ms.
    val pulse by infiniteTransition.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Restart)
    )

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Three rings, each a third of a cycle behind the previous one, grow from the centre
            // and fade as they spread.
            for (i in 0 until 3) {
                val phase = (pulse + i / 3f) % 1f
                drawCircle(
                    color = AppColors.primary.copy(alpha = (1f - phase) * 0.35f * progress.value),
                    radius = size.minDimension * 0.5f * phase,
                    center = center,
                )
            }
        }
        Image(
            painter = painterResource(AppResources.logo),
            contentDescription = "Logo",
            modifier = Modifier
                .size(90.dp)
                .scale(0.6f + 0.4f * progress.value)
                .alpha(progress.value)
        )
    }
}
