/*
 * Renders one block of a wrong-answer analysis as a Compose lazy-list item. The holder pairs a
 * WrongAnswerAnalysis with an integer section, and Content switches on that integer to draw either
 * the answer card, the question, the explanation or the knowledge points. Showing every block of
 * one analysis therefore takes one holder per section value, all built from the same analysis. All
 * colours are read from AppColors, and no state is kept beyond the two constructor values.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors

// One list item of the wrong-answer analysis screen; [section] picks which block is shown.
internal class WrongAnswerAnalysisLazyItem(
    val analysis: WrongAnswerAnalysis,
    val section: Int
) {
    /**
     * As an extension on LazyItemScope, Content can only be called with that scope as receiver,
     * such as inside a lazy list's item block. Each call emits exactly one of four layouts, chosen
     * by section.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Only 0, 1 and 2 are matched explicitly; every other value, negatives included, falls to
        // the knowledge-point block, so section = 3 or section = 7 both render knowledge points.
        when (section) {
            // Section 0 is a compact rounded card labelled "Answer:" with the correct answer
            // beneath. It uses cardShadowColor and 12dp padding, unlike the boxShadowColor boxes
            // with 16dp padding in the other sections.
            0 -> Box(
                modifier = Modifier.fillMaxWidth().background(AppColors.cardShadowColor, RoundedCornerShape(8.dp))
                    .padding(12.dp)
            ) {
                Column {
                    Text(
                        "答：",
                        modifier = Modifier.padding(bottom = 8.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.textColor
                    )
                    Text(
                        analysis.correctAnswer,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = AppColors.textColor
                    )
                }
            }

            // Section 1 puts a "Question content:" heading above the question text, which sits in
            // a shaded rounded box.
            1 -> Column {
                Text(
                    "题目内容：",
                    modifier = Modifier.padding(bottom = 12.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.textColor
                )
                Box(
                    modifier = Modifier.fillMaxWidth().background(AppColors.boxShadowColor, RoundedCornerShape(8.dp))
                        .padding(16.dp)
                ) {
                    Text(
                        analysis.question,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = AppColors.textColor
                    )
                }
            }

            // Section 2 repeats correctAnswer, here inline after a "Correct answer:" label, and
            // then shows the detailed explanation in a shaded box.
            2 -> Column {
                Text(
                    "题目解析：",
                    modifier = Modifier.padding(bottom = 12.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.textColor
                )
                Row(
                    modifier = Modifier.padding(bottom = 12.dp)
                ) {
                    Text(
                        "正确答案：",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.textColor
                    )
                    // The 8dp start padding is what separates the answer from its label, since the
                    // Row itself adds no spacing between children.
                    Text(
                        analysis.correctAnswer,
                        modifier = Modifier.padding(start = 8.dp),
                        fontSize = 14.sp,
                        color = AppColors.textColor
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().background(AppColors.boxShadowColor, RoundedCornerShape(8.dp))
                        .padding(16.dp)
                ) {
                    Text(
                        analysis.detailedExplanation,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = AppColors.textColor
                    )
                }
            }

            else -> Column {
                Text(
                    "本题知识点：",
                    modifier = Modifier.padding(bottom = 12.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.textColor
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each knowledge point gets its own padded box, laid out left to right with
                    // 8dp gaps. An empty list leaves the heading above an empty row.
                    analysis.knowledgePoints.forEach { knowledgePoint ->
                        Box(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            Text(
                                knowledgePoint,
                                fontSize = 12.sp,
                                color = AppColors.knowledgeTextColor
                            )
                        }
                    }
                }
            }
        }
    }
}
