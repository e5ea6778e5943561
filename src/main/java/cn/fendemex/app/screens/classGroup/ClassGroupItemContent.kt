/*
 * Draws one lazy-list row from an untyped item list, picking the layout by kind each time it is
 * invoked with a row index. Both the item and the context are cast while drawing, so the list
 * contents and the context must match the kind, or the cast throws ClassCastException. For kind 0
 * the class card gets two nested paddings; otherwise a ranking row is followed by a divider or a
 * closing spacer.
 */
package cn.fendemex.app.screens.classGroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.PointTotalVerbose
import cn.fendemex.app.screens.rank.RankingItemRow
import cn.fendemex.app.viewmodel.ClassState

// kind 0 renders class rows (context is the ClassState); any other kind renders
// ranking rows (context is the full list, used to place dividers).
class ClassGroupItemContent(
    private val items: List<Any>,
    private val kind: Int,
    private val context: Any?
) {
    /**
     * Called once per visible row; index must lie within items.
     */
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as ClassVerbose
                Column(
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp).heightIn(min = 60.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The outer column sets 4 dp side padding and a 60 dp minimum height, and this
                    // inner column adds 12 dp above and below the card.
                    Column(
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        StudyGroupItem(
                            item,
                            item.teacherName,
                            item.secondTeacherName,
                            context as ClassState
                        )
                    }
                }
            }
            else -> {
                val item = items[index] as PointTotalVerbose
                // The second argument is the index offset by four, so index 0 passes 4 and index 2
                // passes 6.
                RankingItemRow(item, index + 4)
                val allItems = context as List<*>
                // Uses the size of context, not of items: with five entries, indices 0 to 3 get a
                // divider and index 4 gets the spacer. With an empty list the bound is -1, so
                // index 0 falls to the spacer.
                if (index < allItems.size - 1) {
                    HorizontalDivider(
                        Modifier.padding(horizontal = 16.dp),
                        thickness = 1.dp,
                        color = AppColors.c1
                    )
                } else {
                    // Only the last row gets this 66 dp gap, which ends the list in place of a
                    // divider.
                    Spacer(Modifier.height(66.dp))
                }
            }
        }
    }
}
