/*
 * Shows a generated paper: a top bar, then either a centred empty message when the state holds no
 * paper, or a scrolling list with a header card and one card per question group, with a download
 * and share bar laid over the bottom. Questions draw recursively: options appear as lettered
 * badges, and sub-questions are indented and numbered one level deeper. The share button keeps a
 * remembered flag that blocks repeat taps while its suspend callback runs. Two helpers support PDF
 * export: one builds a file name from the title, and one wraps an operation in a Result while
 * letting coroutine cancellation pass through.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppButton
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.model.SmartPaperGeneratedQuestion
import cn.fendemex.app.model.SmartPaperQuestionGroup
import cn.fendemex.app.model.SmartPaperQuestionOption
import cn.fendemex.app.model.SmartPaperResult
import cn.fendemex.app.viewmodel.SmartPaperState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun SmartPaperResultContent(
    state: SmartPaperState,
    onBack: () -> Unit,
    onDownload: (SmartPaperResult) -> Unit,
    onShare: suspend () -> Unit
) {
    val paper = state.paperResult
    // Survives recomposition and drives both the disabled and the loading look of the share
    // button.
    var sharing by remember { mutableStateOf(false) }
    // The scope belongs to this composition, so a share still running when the screen leaves
    // composition is cancelled.
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
        AppTopBar(
            title = Localization.translate("smart_paper.result_title"),
            showBack = true,
            onBackClick = onBack,
        )
        if (paper == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(Localization.translate("smart_paper.no_result"), fontSize = 14.sp, color = AppColors.textSecondary)
            }
        } else {
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 12.dp, bottom = 92.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Header card
                    item {
                        ResultSection {
                            Text(paper.title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                            Spacer(Modifier.size(4.dp))
                            Text(
                                Localization.format("smart_paper.result_summary", paper.totalQuestionCount, paper.groups.size),
                                fontSize = 13.sp,
                                color = AppColors.textSecondary,
                            )
                        }
                    }

                    // Question groups, one item each, keyed by position and title.
                    itemsIndexed(paper.groups, key = { index, group -> "$index-${group.title}" }) { _, group ->
                        ResultQuestionGroup(group)
                    }
                }

                // Aligned to the bottom of the same Box as the list, so it floats over the
                // content. The navigation bar inset is applied before the inner padding, which
                // keeps the buttons above system navigation.
                Row(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                        .background(AppColors.surface).navigationBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    AppButton(
                        text = Localization.translate("smart_paper.download_pdf"),
                        onClick = { onDownload(paper) },
                        modifier = Modifier.weight(1f),
                    )
                    AppButton(
                        text = Localization.translate("smart_paper.share_pdf"),
                        onClick = {
                            if (!sharing) {
                                sharing = true
                                coroutineScope.launch {
                                    onShare()
                                    // Runs only after onShare returns, so the button stays in its
                                    // loading state for the whole suspend call.
                                    sharing = false
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        enabled = !sharing,
                        loading = sharing,
                    )
                }
            }
        }
    }
}

@Composable
fun ResultSection(content: @Composable ColumnScope.() -> Unit) {
    // Gives every section the same look: a full-width card inset 16dp from the screen edges, flat,
    // with a thin translucent border. The caller's content runs inside a padded Column, which is
    // why it receives a ColumnScope.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.6.dp, AppColors.border.copy(alpha = 0.6f)),
        content = {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                content = content,
            )
        },
    )
}

@Composable
fun ResultQuestionGroup(group: SmartPaperQuestionGroup) {
    ResultSection {
        // QuestionGroupContent returns a composable lambda, which is invoked at once inside this
        // section's column. The value 0 is passed as its second argument.
        QuestionGroupContent(group, 0)()
    }
}

@Composable
fun ResultQuestion(question: SmartPaperGeneratedQuestion, label: String, level: Int) {
    // Top-level questions use 13sp and nested ones use 12.5sp. The line height stays at 19sp at
    // every level, so the label and the first line of the stem share a baseline.
    val fontSize = if (level == 0) 13.sp else 12.5.sp
    val lineHeight = 19.sp

    // Content + label inline
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(text = label, fontSize = fontSize, lineHeight = lineHeight, color = AppColors.textPrimary)
        Spacer(Modifier.width(4.dp))
        SmartPaperRichContent(
            text = question.stem,
            fontSize = fontSize,
            lineHeight = lineHeight,
            color = AppColors.textPrimary,
            modifier = Modifier.weight(1f),
        )
    }

    if (question.options.isNotEmpty()) {
        Spacer(Modifier.size(8.dp))
        ResultQuestionOptions(question.options)
    }

    if (question.subQuestions.isNotEmpty()) {
        Spacer(Modifier.size(8.dp))
        Column(modifier = Modifier.fillMaxWidth().padding(start = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Recurses with level + 1 and a label built from the 1-based index. For example, the
            // second child is labelled "(2)" with the smaller font, and each deeper level adds
            // another 12dp of indent.
            question.subQuestions.forEachIndexed { subIdx, subQ ->
                ResultQuestion(question = subQ, label = "(${subIdx + 1})", level = level + 1)
            }
        }
    }

    Spacer(Modifier.size(4.dp))
    val score = question.score
    // A missing score adds nothing to the meta line. When a score exists, toInt drops any
    // fractional part before it is formatted.
    val scoreText = if (score != null) {
        Localization.format("smart_paper.score", score.toInt())
    } else {
        null
    }
    // Null parts are dropped before joining. For example, a question with only a type name and a
    // score shows "type · score". When all three parts are null, an empty Text is still laid out.
    Text(
        text = listOfNotNull(question.typeName, question.difficultName, scoreText).joinToString(" · "),
        fontSize = 12.sp,
        color = AppColors.textSecondary,
    )
}

@Composable
fun ResultQuestionOptions(options: List<SmartPaperQuestionOption>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        options.forEach { option ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // Clipping comes before the background so the fill follows the rounded corners,
                // and the border is drawn with the same 4dp shape.
                Box(
                    modifier = Modifier.size(20.dp).clip(RoundedCornerShape(4.dp))
                        .background(AppColors.optionBackground)
                        .border(0.6.dp, AppColors.optionBorder, RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(option.label, fontSize = 11.sp, fontWeight = FontWeight.Bold, color = AppColors.optionLabel)
                }
                Spacer(Modifier.width(8.dp))
                SmartPaperRichContent(
                    text = option.content,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                    color = AppColors.textPrimary,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Builds a PDF file name from the title by replacing each backslash, slash, colon, asterisk,
 * question mark, double quote, angle bracket or pipe with an underscore, then trimming. For
 * example, "Unit 3: A/B" becomes "Unit 3_ A_B.pdf". A title that is blank after trimming falls
 * back to the translated paper title.
 */
internal fun toPdfFileName(title: String): String {
    val safe = title.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()
    return "${safe.ifBlank { Localization.translate("smart_paper.title") }}.pdf"
}

/**
 * Turns any Exception thrown by block into Result.failure. Cancellation is caught first and
 * rethrown, because it is itself an Exception and would otherwise be wrapped, which would stop the
 * coroutine from being cancelled.
 */
internal suspend fun <T> runSmartPaperPdfOperation(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        Result.failure(error)
    }
}
