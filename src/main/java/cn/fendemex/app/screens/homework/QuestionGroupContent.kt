/*
 * Renders one question group in one of two layouts chosen by variant. Any nonzero value hands the
 * whole group to ResultQuestionGroup. Zero draws the title, an optional score line and each
 * question numbered from 1 with dividers between them. The object stores the group and variant,
 * and its composable invoke operator draws them.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.model.SmartPaperQuestionGroup

internal class QuestionGroupContent(
    private val group: SmartPaperQuestionGroup,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        // Only zero takes the detailed layout; values such as 1 or -1 both go to the result view.
        if (variant != 0) {
            // 列表项：整组结果
            ResultQuestionGroup(group)
        } else {
            Text(
                text = group.title,
                color = AppColors.primaryTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            val groupScore = group.groupScore
            // A null, empty or whitespace-only score hides the score line entirely.
            if (!groupScore.isNullOrBlank()) {
                Text(
                    text = groupScore,
                    color = AppColors.hintTextColor,
                    fontSize = 12.sp
                )
            }
            
            Spacer(modifier = Modifier.size(8.dp))
            
            // A divider is drawn only before the second and later questions, so three questions
            // get labels "1.", "2.", "3." and two dividers, all at level 0.
            group.questions.forEachIndexed { index, q ->
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = AppColors.dividerColor
                    )
                }
                ResultQuestion(
                    question = q,
                    label = "${index + 1}.",
                    level = 0
                )
            }
        }
    }
}
