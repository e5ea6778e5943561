package cn.fendemex.app.screens.homework

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.model.WorkVerbose
import cn.fendemex.app.viewmodel.HomeworkState

/**
 * The result card of the correction screen: the marked images of the work. Each image is as tall
 * as the screen less the header (about 110 dp) and the collapsed sheet (120 dp).
 */
@Composable
fun CorrectResultSectionInternal(workVerbose: WorkVerbose) {
    val maxHeight = LocalConfiguration.current.screenHeightDp - 230f
    PaperOwnerEntry(workVerbose, maxHeight).Content()
}

/**
 * The expanded sheet of the correction screen: the result panel, sized from the sheet height.
 */
@Composable
fun CorrectResultSheet(state: HomeworkState, sheetHeight: Dp) {
    PaperOwnerEntry(sheetHeight.value, state).Content()
}

/**
 * The items of the result panel: one summary row of the loaded work detail.
 */
fun LazyListScope.correctResultItems(state: HomeworkState) {
    item { CorrectResultSummary(state) }
}

/**
 * Total questions, correct answers, unanswered questions and the accuracy rate of the work detail,
 * in four equal columns. Nothing is drawn while the detail is not loaded.
 */
@Composable
private fun CorrectResultSummary(state: HomeworkState) {
    // Read once, so all four counts come from the same detail.
    val workDetail = state.workDetail ?: return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SummaryColumn(Localization.translate("home_work.total_number_questions"), workDetail.all.toString(), AppColors.totalCountColor)
        SummaryColumn(Localization.translate("home_work.correct_answers"), workDetail.right.toString(), AppColors.correctCountColor)
        SummaryColumn(Localization.translate("home_work.unanswered_questions"), workDetail.unanswered.toString(), AppColors.unansweredCountColor)
        // score is stored in tenths of a percent
        SummaryColumn(Localization.translate("home_work.accuracy_rate"), "${workDetail.score / 10.0}%", AppColors.accuracyColor)
    }
}

@Composable
private fun RowScope.SummaryColumn(label: String, value: String, valueColor: Color) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(label, modifier = Modifier.padding(bottom = 4.dp), color = AppColors.labelColor, fontSize = 12.sp)
        Text(value, color = valueColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
