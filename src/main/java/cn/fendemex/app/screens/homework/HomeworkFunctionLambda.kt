/*
 * Acts as a one-argument function whose branch is picked by kind: 0 draws a 1dp divider across the
 * top edge of a DrawScope, 1 returns a three-column grid span, 2 reads a WorkVerbose id, and any
 * other kind reads a SmartPaperOption name. Each cast is unchecked, so a wrong argument type
 * throws ClassCastException.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.model.WorkVerbose

/**
 * 作业页面用到的单参数 lambda：顶部分隔线、网格跨度与列表取值
 */
class HomeworkFunctionLambda(
    val kind: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> with(p1 as DrawScope) {
                drawLine(
                    color = AppColors.Divider,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = 1.dp.toPx()
                )
            }
            // The scope is only cast and never read, so the span is 3 whatever the grid's column
            // count.
            1 -> (p1 as LazyGridItemSpanScope).let { GridItemSpan(3) }
            2 -> (p1 as WorkVerbose).id
            3 -> (p1 as SmartPaperOption).name
            else -> (p1 as SmartPaperOption).name
        }
    }
}
