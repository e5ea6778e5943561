/*
 * Renders one homework record from the shared list at a given index, either as a grid card or as a
 * table row, depending on the fixed variant. The card path parses the record's JSON content to
 * find the first work image URL. It then shows that image, adds a mark badge when there is one,
 * and writes a correct-count caption below. The row path lays out the masked username, subject
 * name, right/all score and creation time in weighted columns. Both paths make the whole item
 * clickable without visual feedback and hand onItemClick and the item to a remembered click
 * action.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.c_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.TimeUtils
import cn.fendemex.app.components.PlatformNetworkImageWithStates
import cn.fendemex.app.model.WorkVerbose
import kotlinx.serialization.json.Json

/**
 * Item content for homework records: [variant] 0 draws the record at an index as a grid card,
 * any other value as a table row.
 */
class HomeworkRecordItemLambda(
    @JvmField val items: List<WorkVerbose>,
    @JvmField val variant: Int,
    @JvmField val onItemClick: (String) -> Unit,
) {

    /**
     * Reads items[index] directly, so index must lie within items or the call throws; the scope
     * argument is not read.
     */
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (variant) {
            0 -> {
                val item = items[index]
                // imageUrl stays empty when decoding fails, when the work list is empty or when
                // the first entry has no url, and the card still renders in each of these cases.
                var imageUrl = ""
                try {
                    // ignoreUnknownKeys lets extra fields in the content JSON pass instead of
                    // failing the decode; any other decode error is caught below and only printed.
                    val contentResponse = Json { ignoreUnknownKeys = true }.decodeFromString(ContentResponse.serializer(), item.content)
                    val workItem = contentResponse.work.firstOrNull()
                    imageUrl = workItem?.url ?: ""
                } catch (e: Exception) {
                    println("处理作业内容失败: " + e.message)
                }
                Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                    Box {
                        // Keying remember on onItemClick and item rebuilds the click action only
                        // when either one changes; indication = null removes the pressed feedback.
                        Box(
                            modifier = c_2.f(8f, Modifier.fillMaxWidth().height(120.dp), AppColors.RecordBorder)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember(onItemClick, item) { WorkClickAction(onItemClick, 1, item) },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            PlatformNetworkImageWithStates(
                                imageUrl,
                                "拍摄的作业照片",
                                c_2.g(Modifier.fillMaxSize(), 4f),
                                ContentScale.Crop,
                                Alignment.Center,
                                ComposableLambdaDispatcher.recordBackground,
                                ComposableLambdaDispatcher.recordBackground,
                            )
                        }
                        // The badge overlays the top-end corner of the outer Box, above the image,
                        // and appears only for a non-null, non-empty mark.
                        val mark = item.mark
                        if (!mark.isNullOrEmpty()) {
                            Surface(
                                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp),
                                shape = RoundedCornerShape(4.dp),
                                color = AppColors.MarkBackground,
                                content = ComposableLambdaDispatcher.explanationLabel,
                            )
                        }
                    }
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Example: all=5, right=5 gives the all-correct text followed by "(5", the
                        // problem word and ")"; all=5, right=3 gives the together text, 5 and the
                        // problem word. The right count therefore appears only when every problem
                        // is right, which includes all=right=0.
                        val queText = if (item.all == item.right) Localization.translate("home_work.all_correct") + "(" + item.right + Localization.translate("home_work.problem") + ")" else Localization.translate("home_work.together") + item.all + Localization.translate("home_work.problem")
                        Text(text = queText, color = AppColors.PrimaryText, fontSize = 14.sp)
                    }
                }
            }
            else -> {
                val item = items[index]
                // The remembered ItemClickAction is wrapped in a lambda that calls its invoke(),
                // whereas the card passes WorkClickAction directly.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(onItemClick, item) { ItemClickAction(onItemClick, 0, item) }.let { action -> { action.invoke() } },
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val username = item.username ?: ""
                    // A blank username shows nothing. Otherwise each run of 11 digits starting
                    // with 1 is masked to its first 3 and last 4 digits (TimeUtils.maskPhoneNumber).
                    val usernameText = TimeUtils.maskPhoneNumber(username)
                    // Weights 1.1, 0.8, 0.8 and 1.6 split the row width proportionally, so of 4.3
                    // parts the time column takes about 37% and the subject and score columns
                    // about 19% each.
                    Text(
                        text = usernameText,
                        modifier = Modifier.weight(1.1f),
                        color = AppColors.SecondaryText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                    val subject = item.subject
                    // Codes 1 through 10 each map to their own subject_N key; any other value,
                    // such as 0 or 11, falls back to subject_other.
                    val subjectName = when (subject) {
                        7 -> Localization.translate("common.subject_7")
                        9 -> Localization.translate("common.subject_9")
                        6 -> Localization.translate("common.subject_6")
                        8 -> Localization.translate("common.subject_8")
                        5 -> Localization.translate("common.subject_5")
                        2 -> Localization.translate("common.subject_2")
                        3 -> Localization.translate("common.subject_3")
                        1 -> Localization.translate("common.subject_1")
                        4 -> Localization.translate("common.subject_4")
                        10 -> Localization.translate("common.subject_10")
                        else -> Localization.translate("common.subject_other")
                    }
                    Text(
                        text = subjectName,
                        modifier = Modifier.weight(0.8f),
                        color = AppColors.SecondaryText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                    // right is shown only when all is positive: right=3, all=5 gives "3/5", while
                    // all=0 gives "0/0" whatever right holds.
                    val numText = if (item.all > 0) item.right.toString() + "/" + item.all else "0/" + item.all
                    Text(
                        text = numText,
                        modifier = Modifier.weight(0.8f),
                        color = AppColors.SecondaryText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                    // A new TimeUtils instance is passed on each composition, and the pattern
                    // shows the time to the minute, without seconds.
                    Text(
                        text = TimeUtils.formatTime(TimeUtils(), item.createTime, "yyyy-MM-dd HH:mm"),
                        modifier = Modifier.weight(1.6f),
                        color = AppColors.SecondaryText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                // A divider follows each row, inset 16dp to match the row's horizontal padding.
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}
