/*
 * Shows a streak summary card with the current day count, a status line, the longest and total day
 * counts, and an animated flame icon. StreakCard keeps five remembered state holders that start at
 * zero or false. A LaunchedEffect keyed on days hands them, with the manager, to
 * refreshStreakCount so they can be filled in. setStreakState copies one StreakStats into those
 * holders. From the current streak the card derives an active flag and a 0.3–1 progress value,
 * which drive both its colors and FlameAnimation. FlameAnimation runs looping transitions and
 * passes them to PulseCircleDrawer, and drawFlame paints a single flame layer as a filled path.
 */
package cn.fendemex.app.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.StreakManager
import cn.fendemex.app.StreakStats
import kotlin.math.PI
import kotlin.math.sin

@Composable
fun FlameAnimation(
    modifier: Modifier,
    isActive: Boolean,
    progress: Float
) {
    // One infinite transition drives all four looping values, so they share a clock and restart
    // together when the composable leaves and re-enters composition.
    val infiniteTransition = rememberInfiniteTransition(label = "flame")

    // Loops one full sine period, 0 to 2π, every 1200 ms. Restart mode makes the jump back to 0
    // seamless because sin(0) equals sin(2π).
    val wave1 = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "wave1"
    )

    // The same full period at 800 ms, so this wave drifts in and out of step with wave1 instead of
    // repeating the same shape.
    val wave2 = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "wave2"
    )

    val breathe by infiniteTransition.animateFloat(
        initialValue = 0.85f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "breath"
    )

    // A linear 0-to-1 ramp every 2 s, passed on as the drawer's phase.
    val particleProgress = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "particle"
    )

    // The four colors switch as a set between active and idle palettes, and all of them are keys
    // of the remembered draw lambda below.
    val flameYellow = if (isActive) AppColors.flameInnerActive else AppColors.neutral
    val flameOrange = if (isActive) AppColors.flameMiddleActive else AppColors.flameMiddleIdle
    val flameRed = if (isActive) AppColors.accent else AppColors.idleLight
    val bgGlowColor = if (isActive) AppColors.flameColorActive else AppColors.flameColorIdle

    // The remember keys hold the animation State objects, not their current numbers. Those objects
    // stay the same instance across frames, so the lambda is rebuilt only when isActive, progress
    // or a chosen color changes.
    Canvas(modifier = modifier, onDraw = remember(
        isActive, particleProgress, bgGlowColor, progress, wave1, flameYellow, wave2, flameOrange, flameRed
    ) {
        // Gets the State holders themselves for phase, pulse and alpha, together with progress as
        // density.
        PulseCircleDrawer(
            animating = isActive,
            color = bgGlowColor,
            density = progress,
            innerColor = flameYellow,
            middleColor = flameOrange,
            outerColor = flameRed,
            phaseState = particleProgress,
            pulseState = wave1,
            alphaState = wave2
        )
    })
}

@Composable
fun StreakCard(
    modifier: Modifier = Modifier,
    days: Int? = null,
    manager: StreakManager = remember { StreakManager() }
) {
    // These five holders start at zero or false, so the card first draws as an idle, zero-day card
    // until they are filled.
    val currentStreak = remember { mutableStateOf(0) }
    val isCheckedInToday = remember { mutableStateOf(false) }
    val isPendingToday = remember { mutableStateOf(false) }
    val longestStreak = remember { mutableStateOf(0) }
    val totalDays = remember { mutableStateOf(0) }

    // Keyed on days, so changing days cancels the running effect and starts a new refresh. The
    // same days value keeps the effect across recompositions.
    LaunchedEffect(days) { refreshStreakCount(manager, days, currentStreak, isCheckedInToday, isPendingToday, longestStreak, totalDays) }

    // Maps the streak onto 0.3–1 over a 30-day scale. For example, 6 days gives 0.2, raised to
    // 0.3; 15 gives 0.5; 45 gives 1.5, capped at 1. Any value of 9 or below therefore shows the
    // same minimum.
    val progress = (currentStreak.value / 30f).coerceIn(0.3f, 1f)
    val isActive = currentStreak.value > 0
    // Order matters: checked-in wins over pending. A zero streak with neither flag shows the start
    // prompt, and a positive streak with neither flag shows the frozen text.
    val accentText = when {
        isCheckedInToday.value -> Localization.translate("streak.checked_in")
        isPendingToday.value -> Localization.translate("streak.pending")
        currentStreak.value == 0 -> Localization.translate("streak.start_today")
        else -> Localization.translate("streak.frozen")
    }
    // Only the checked-in and pending cases get their own color. Both the start-today and frozen
    // cases use the neutral color.
    val accentColor = when {
        isCheckedInToday.value -> AppColors.checkedInColor
        isPendingToday.value -> AppColors.pendingColor
        else -> AppColors.neutral
    }
    // The first padding sits outside the clip and background, so it leaves a margin around the
    // rounded card. The later padding insets the content inside the colored area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                brush = if (isActive) {
                    // Three stops with the same color at both ends give a lighter band in the
                    // middle of the diagonal gradient.
                    Brush.linearGradient(colors = listOf(AppColors.accent, AppColors.accentLight, AppColors.accent))
                } else {
                    Brush.linearGradient(colors = listOf(AppColors.idle, AppColors.idleLight, AppColors.idle))
                }
            )
            .padding(horizontal = 12.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FlameAnimation(
                modifier = Modifier.size(52.dp),
                isActive = isActive,
                progress = progress
            )

            Spacer(Modifier.width(12.dp))

            // Weight 1 lets this column take all the width left after the flame and the right-hand
            // column, which keeps its natural width.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = currentStreak.value.toString(),
                        fontSize = 32.sp,
                        color = if (isActive) AppColors.textActive else AppColors.textIdle,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(4.dp))
                    // The bottom padding lifts the small unit label so it lines up near the
                    // baseline of the 32 sp number in a bottom-aligned row.
                    Text(
                        text = Localization.translate("streak.days"),
                        color = if (isActive) AppColors.textActive else AppColors.textIdle,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(bottom = 4.dp)
                    )
                }

                Spacer(Modifier.height(2.dp))

                Text(
                    text = Localization.translate("streak.title"),
                    color = AppColors.textIdle,
                    fontSize = 13.sp
                )

                Spacer(Modifier.height(4.dp))

                Text(
                    text = accentText,
                    fontSize = 12.sp,
                    color = accentColor,
                    fontWeight = FontWeight.Medium
                )
            }

            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = Localization.translate("streak.longest_record"),
                        color = AppColors.neutral,
                        fontSize = 11.sp
                    )
                    Spacer(Modifier.width(4.dp))
                    // The count and the translated unit are joined with no space between them.
                    Text(
                        text = "${longestStreak.value}${Localization.translate("streak.days")}",
                        color = AppColors.textIdle,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                Spacer(Modifier.height(4.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = Localization.translate("streak.total_days"),
                        color = AppColors.neutral,
                        fontSize = 11.sp
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = "${totalDays.value}${Localization.translate("streak.days")}",
                        color = AppColors.textIdle,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // This line appears only when the streak is positive and today is already checked
                // in.
                if (isActive && isCheckedInToday.value) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = Localization.translate("streak.keep_going"),
                        color = AppColors.textActive,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

// Draws one flame layer standing near the bottom of the area, its tip swaying sideways with the wave.
fun DrawScope.drawFlame(
    centerX: Float,
    flameWidth: Float,
    flameHeight: Float,
    widthRatio: Float,
    heightRatio: Float,
    wave: Float,
    waveAmp: Float,
    color: Color
) {
    // Layer width and height are fractions of the full flame box.
    val w = flameWidth * widthRatio
    val h = flameHeight * heightRatio
    // The base sits at 95% of the box height, leaving a small strip below. For example,
    // flameHeight 100 and heightRatio 0.8 give h 80, base 95 and tip at y 15.
    val flameBottom = flameHeight * 0.95f
    val tipY = flameBottom - h
    // Only the tip moves. It shifts sideways by sin(wave) times waveAmp, so a wave of π/2 puts it
    // a full waveAmp to the right, and 0 or π keeps it centered.
    val tipX = centerX + sin(wave) * waveAmp

    val path = Path().apply {
        // The path starts at the bottom center and runs up the left side, over the tip, down the
        // right side and back.
        moveTo(centerX, flameBottom)
        // The left flank bulges out to about 0.52 w at a quarter of the height, reaching the 0.44
        // w shoulder at 45% height.
        cubicTo(
            centerX - w * 0.45f, flameBottom,
            centerX - w * 0.52f, flameBottom - h * 0.25f,
            centerX - w * 0.44f, flameBottom - h * 0.45f
        )
        // The control points stay symmetric about centerX while the end point is the moving tip,
        // so the upper part bends toward the tip instead of the whole shape shifting.
        cubicTo(
            centerX - w * 0.35f, flameBottom - h * 0.65f,
            centerX - w * 0.12f, flameBottom - h * 0.88f,
            tipX, tipY
        )
        // Mirrors the left upper curve from the tip down to the right shoulder.
        cubicTo(
            centerX + w * 0.12f, flameBottom - h * 0.88f,
            centerX + w * 0.35f, flameBottom - h * 0.65f,
            centerX + w * 0.44f, flameBottom - h * 0.45f
        )
        // Closes the right flank back to the starting base point, so the outline is already shut
        // before close().
        cubicTo(
            centerX + w * 0.52f, flameBottom - h * 0.25f,
            centerX + w * 0.45f, flameBottom,
            centerX, flameBottom
        )
        close()
    }

    drawPath(path = path, color = color, style = Fill)
}

internal fun setStreakState(
    currentStreak: MutableState<Int>,
    isCheckedInToday: MutableState<Boolean>,
    isPendingToday: MutableState<Boolean>,
    longestStreak: MutableState<Int>,
    totalDays: MutableState<Int>,
    stats: StreakStats
) {
    // Each assignment updates state that the card reads during composition, so the card recomposes
    // with the new values.
    currentStreak.value = stats.currentStreak
    isCheckedInToday.value = stats.isCheckedInToday
    isPendingToday.value = stats.isPendingToday
    longestStreak.value = stats.longestStreak
    totalDays.value = stats.totalDays
}
