package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar

@Composable
fun WrongAnswerAnalysisScreen(onBack: () -> Unit) {
    // remember keeps one instance across recompositions and rebuilds it only when the screen
    // leaves composition and returns.
    val analysis = remember { WrongAnswerAnalysis() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppTopBar(
            title = Localization.translate("home_work.wrong_answer_analysis"),
            showBack = true,
            onBack = onBack
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Only the knowledge points are listed here. An empty list leaves the area below the
            // top bar blank.
            items(analysis.knowledgePoints) { point ->
                Text(text = point)
            }
        }
    }
}
