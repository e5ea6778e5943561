/*
 * Draws an animated flame into a DrawScope. While animating is true, a set of small particles
 * rises and fades, and on every call three layered flame shapes are painted. All motion comes from
 * the three State values read at draw time, so the caller animates the flame by updating them.
 */
package cn.fendemex.app.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.sin

class PulseCircleDrawer(
    private val animating: Boolean,
    private val color: Color,
    private val density: Float,
    private val innerColor: Color,
    private val middleColor: Color,
    private val outerColor: Color,
    private val phaseState: State<Float>,
    private val pulseState: State<Float>,
    private val alphaState: State<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height
        val cx = w / 2f

        // 火苗上升粒子
        if (animating) {
            val phase = phaseState.value
            // There are always at least two particles: density 2.75 gives 13, and density 0.3 is
            // raised to 2.
            val pCount = (5 * density).toInt().coerceAtLeast(2)
            for (i in 0 until pCount) {
                // Each particle is shifted by 0.2 of a cycle and wrapped into 0..1; for example,
                // phase 0.9 with i = 1 gives pp 0.1.
                val pp = (phase + i * 0.2f) % 1f
                val px = cx + sin((phase + i) * Math.PI.toFloat() * 2f) * 6f * density
                // With h = 100 and pp 0.5, the particle sits at y 47.5 with radius 1.5 and alpha
                // 0.5. Radius never drops below 0.5, and alpha never exceeds 0.7.
                val py = (h * 0.9f - h * 0.85f * pp).coerceAtLeast(2f)
                val ps = (2.5f - pp * 2f).coerceAtLeast(0.5f)
                val palpha = (1f - pp).coerceIn(0f, 0.7f)
                drawScope.drawCircle(
                    color = color.copy(alpha = palpha),
                    radius = ps,
                    center = Offset(px, py),
                )
            }
        }

        // 三层火焰脉动
        val pulse = pulseState.value
        // The layers are drawn inner, middle, then outer, so each later layer paints over the
        // earlier ones.
        drawScope.drawFlame(cx, w, h, 0.85f, 0.92f, pulse, 2.5f * density, innerColor)
        drawScope.drawFlame(cx, w, h, 0.58f, 0.78f, alphaState.value, 1.5f * density, middleColor)
        drawScope.drawFlame(cx, w, h, 0.30f, 0.52f, pulse * 0.5f, 1f, outerColor)
    }
}
