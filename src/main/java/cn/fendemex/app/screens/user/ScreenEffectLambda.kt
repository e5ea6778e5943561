/*
 * Packs several unrelated callbacks into one Function1<Any, Any>, choosing the behaviour by the
 * constructor's mode. The caller must pass an argument of the type that mode casts to, or the cast
 * throws ClassCastException. Mode 4 paints grid lines over a DrawScope. Any mode above 4 bumps a
 * shared counter and returns an effect result whose dispose does nothing.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.SharedIntStates
import kotlin.jvm.functions.Function1

/** 按 mode 分派：0–3 为空的文本回调，4 绘制网格背景，其余为 DisposableEffect 计数 */
internal class ScreenEffectLambda(private val mode: Int) : Function1<Any, Any> {
        override fun invoke(arg: Any): Any {
            when (mode) {
                // The cast is the only work here; it throws if arg is not a String, and the mode
                // then returns Unit.
                0 -> { arg as String }
                1 -> { arg as String }
                2 -> { arg as String }
                3 -> { arg as String }
                4 -> {
                    val scope = arg as DrawScope
                    val gridColor = AppColors.fieldColor.copy(alpha = 0.3f)
                    // The 32 dp step becomes pixels at the scope's density. At density 2 that is
                    // 64 px.
                    val spacing = with(scope) { 32.dp.toPx() }
                    // Lines start one step in, so nothing is drawn on the left or top edge. For a
                    // 200 px width and a 64 px step, vertical lines fall at 64, 128 and 192.
                    var x = spacing
                    while (x < scope.size.width) {
                        scope.drawLine(
                            color = gridColor,
                            start = Offset(x, 0f), end = Offset(x, scope.size.height),
                            strokeWidth = 3f)
                        x += spacing
                    }
                    var y = spacing
                    while (y < scope.size.height) {
                        scope.drawLine(
                            color = gridColor,
                            start = Offset(0f, y), end = Offset(scope.size.width, y),
                            strokeWidth = 3f)
                        y += spacing
                    }
                }
                else -> {
                    arg as DisposableEffectScope
                    // The counter rises once per effect entry. Because dispose is empty, it never
                    // goes back down when the effect leaves.
                    val counter = SharedIntStates.first
                    counter.intValue = counter.intValue + 1
                    return object : DisposableEffectResult {
                        override fun dispose() {}
                    }
                }
            }
            return Unit
        }
    }
