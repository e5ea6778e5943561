/*
 * Shows a splash screen that runs one 2.8-second progress value from 0 to 1 and then calls
 * onAnimationEnd after a 200 ms pause. A separate endless transition slides the background
 * gradient. Forty random stars are kept for the life of the composable and drawn by drawStars. The
 * logo bounces in, and the brand text rises and fades in, both at set points along that progress.
 */
package cn.fendemex.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * 知识宇宙启动动画
 */
@Composable
fun KnowledgeUniverseAnimation(onAnimationEnd: () -> Unit) {
    val progress = remember { Animatable(0f) }
    // Keyed on Unit, this runs once while the composable stays in the composition, so
    // onAnimationEnd fires about 3000 ms after it first appears.
    LaunchedEffect(Unit) {
        progress.animateTo(1f, tween(2800, easing = FastOutSlowInEasing))
        delay(200)
        onAnimationEnd()
    }

    val infiniteTransition = rememberInfiniteTransition()
    // Moves from 0 to 1000 over 10 s and back again, without stopping. It feeds the gradient's
    // start and end points, so the colour bands slowly drift.
    val bgShift by infiniteTransition.animateFloat(
        0f, 1000f,
        infiniteRepeatable(
            tween(10000, easing = LinearEasing),
            RepeatMode.Reverse
        )
    )

    // remember keeps the random stars stable across recompositions. Each star gets two values in
    // [0,1), one in [1,4), one in [0.2,0.7), one in [0,360) and one in [0,π).
    val particles = remember {
        List(40) {
            StarParticle(
                Random.nextFloat(),
                Random.nextFloat(),
                Random.nextFloat() * 3f + 1f,
                Random.nextFloat() * 0.5f + 0.2f,
                Random.nextFloat() * 360f,
                PI.toFloat() * Random.nextFloat()
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(AppColors.background, AppColors.primary.copy(alpha = 0.8f), AppColors.secondary.copy(alpha = 0.55f)),
                    start = Offset(bgShift, 0f),
                    end = Offset(0f, bgShift + 500f)
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // progress.value is read inside the draw block, so the star field is redrawn on each
            // animation frame.
            drawStars(particles, progress.value)
        }

        // Logo with elastic bounce
        val logoScale = when {
            // Phases: hidden before 0.2, elastic bounce from 0.2 to 0.6, then held at full size.
            progress.value < 0.2f -> 0f
            progress.value < 0.6f -> {
                val t = ((progress.value - 0.2f) / 0.4f).toDouble()
                // The ease-out elastic curve gives 0 at t=0, since sin(-6.5π) = -1, and 1 at t=1,
                // since sin(-13π) = 0. In between it overshoots. For example, t=0.5 gives
                // 2^-5·sin(0.25π)+1 ≈ 1.022.
                val bounce = Math.pow(2.0, t * -10.0) * sin((t + 1.0) * -13.0 * Math.PI / 2.0) + 1.0
                bounce.toFloat()
            }
            else -> 1f
        }
        // Fades in over progress 0.2–0.4 while the bounce starts. For example, progress 0.3 gives
        // alpha 0.5.
        val logoAlpha = ((progress.value - 0.2f) / 0.2f).coerceIn(0f, 1f)

        Image(
            painter = painterResource(AppResources.logo),
            contentDescription = "Logo",
            modifier = Modifier
                .size(90.dp)
                .align(Alignment.Center)
                .offset(y = (-100).dp)
                .scale(logoScale)
                .alpha(logoAlpha)
        )

        // 品牌文字
        val textAlpha = ((progress.value - 0.5f) / 0.3f).coerceIn(0f, 1f)
        // The text starts 30 dp lower and rises as it fades in over progress 0.5–0.8. For example,
        // progress 0.65 gives alpha 0.5 and an offset of 15 dp.
        val textY = (1f - textAlpha).times(30f).dp
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 80.dp)
                .alpha(textAlpha)
                .offset(y = textY),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Fendemex",
                color = AppColors.textPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp
            )
            Spacer(Modifier.height(8.dp))
            Text(
                Localization.translate("splash.slogan_knowledge_universe"),
                color = AppColors.textPrimary.copy(alpha = 0.8f),
                fontSize = 16.sp,
                letterSpacing = 4.sp
            )
        }
    }
}

/**
 * Draws the star field. Each star starts at its (initialX, initialY) fraction of the canvas and
 * drifts along its angle (degrees) by up to speed × a fifth of the shorter side as progress goes
 * 0 to 1; it twinkles between dim and full with a phase offset by alphaOffset.
 */
internal fun DrawScope.drawStars(particles: List<StarParticle>, progress: Float) {
    // For a 1000×2000 px canvas, travel is 200 px, so a star with speed 0.5 has moved 100 px by
    // progress 1.
    val travel = size.minDimension * 0.2f
    for (star in particles) {
        // Converts degrees to radians. Screen y grows downward, so 90° moves a star straight down.
        val radians = star.angle / 180f * PI.toFloat()
        val distance = star.speed * progress * travel
        val x = star.initialX * size.width + cos(radians) * distance
        val y = star.initialY * size.height + sin(radians) * distance
        // The sine spans two full cycles as progress goes from 0 to 1. Alpha swings between 0.2
        // and 1.0.
        val alpha = (0.6f + 0.4f * sin(progress * 4f * PI.toFloat() + star.alphaOffset)).coerceIn(0f, 1f)
        // Multiplying by density turns the stored radius into pixels.
        drawCircle(Color.White.copy(alpha = alpha), radius = star.radius * density, center = Offset(x, y))
    }
}
