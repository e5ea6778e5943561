package cn.fendemex.app.screens.homework

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.viewmodel.WrongQuestionStateViewModel

@Composable
fun WrongAnswerAnalysisScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // The activity's wrong-question state, the one the wrong-question notebook loads.
    val owner = context as? ComponentActivity ?: LocalViewModelStoreOwner.current!!
    val wq = viewModel<WrongQuestionStateViewModel>(viewModelStoreOwner = owner).wrongQuestionState
    // One analysis per loaded wrong question: its content is the question and its subject the
    // knowledge point. The sample analysis is shown only while nothing is loaded. Rebuilt only when
    // the loaded list changes.
    val analyses = remember(wq.items) {
        wq.items.map { item ->
            WrongAnswerAnalysis(
                question = item.content,
                correctAnswer = "",
                detailedExplanation = "",
                knowledgePoints = listOf(Localization.translate(subjectKey(item.subject))),
            )
        }.ifEmpty { listOf(WrongAnswerAnalysis()) }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppTopBar(
            title = Localization.translate("home_work.wrong_answer_analysis"),
            showBack = true,
            onBackClick = onBack
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each analysis shows its answer, question, explanation and knowledge points, in that
            // order. An answer or explanation that is blank is left out.
            analyses.forEach { analysis ->
                if (analysis.correctAnswer.isNotBlank()) {
                    item { with(WrongAnswerAnalysisLazyItem(analysis, 0)) { Content() } }
                }
                item { with(WrongAnswerAnalysisLazyItem(analysis, 1)) { Content() } }
                if (analysis.detailedExplanation.isNotBlank()) {
                    item { with(WrongAnswerAnalysisLazyItem(analysis, 2)) { Content() } }
                }
                item { with(WrongAnswerAnalysisLazyItem(analysis, 3)) { Content() } }
            }
        }
    }
}
