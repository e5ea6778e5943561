/*
 * Renders one lazy-list row by casting the element at intValue to the model the type expects and
 * passing it to the matching row composable. A wrong element type throws ClassCastException, and
 * an index outside the list throws IndexOutOfBoundsException.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.OneToManyQuestion
import cn.fendemex.app.model.PointClassVerbose
import cn.fendemex.app.model.PointRule
import cn.fendemex.app.model.PointVerbose
import cn.fendemex.app.screens.rank.RankingItemRow
import cn.fendemex.app.ui.points.PointRecordRow
import cn.fendemex.app.ui.points.PointRuleRow

/** Draws the list entry at the given index; the type selects which kind of list it is. */
class ListItemRenderer(
    private val list: List<*>,
    private val type: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, intValue: Int) {
        when (type) {
            0 -> {
                // The question card receives the index as well as the question.
                val question = list[intValue] as OneToManyQuestion
                OneToManyQuestionCard(intValue, question)
            }
            1 -> {
                val pointClassInfo = list[intValue] as PointClassVerbose
                Column {
                    // Ranks shown by this list start after the first entries
                    RankingItemRow(pointClassInfo, intValue + 4)
                    Spacer(Modifier.height(4.dp))
                    // The divider is inset 12dp on each side and is 1dp thick.
                    HorizontalDivider(Modifier.padding(horizontal = 12.dp), 1.dp, AppColors.DividerColor)
                }
            }
            2 -> {
                PointRecordRow(list[intValue] as PointVerbose)
            }
            else -> {
                // This branch requires the list itself to be an ArrayList; any other List
                // implementation throws ClassCastException even if it holds PointRule elements.
                val pointRule = (list as ArrayList<*>)[intValue] as PointRule
                PointRuleRow(pointRule)
            }
        }
    }
}
