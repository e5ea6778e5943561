package cn.fendemex.app.screens.courseware

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.PointsState
import kotlinx.coroutines.delay
import kotlin.time.Clock

@Composable
fun WordStudyContent(
    state: AppState,
    pointsState: PointsState,
    onBack: () -> Unit,
) {
    // remember keeps the session id and start time fixed across recompositions, so one screen
    // visit yields one tracked session.
    val trackingId = remember { AnalyticsTracker.generateSessionId() }
    val startTime = remember { Clock.System.now().toEpochMilliseconds() }

    var showToast by remember { mutableStateOf(false) }

    // Polls every 500 ms. While the status stays 2 the toast cycles: shown at 0.5 s, hidden at 3
    // s, shown again at 3.5 s.
    LaunchedEffect(Unit) {
        while (true) {
            delay(500)
            val shouldShow = AnalyticsTracker.webViewPageStatus[trackingId] == 2
            if (shouldShow != showToast) {
                showToast = shouldShow
                if (shouldShow) {
                    delay(2500)
                    showToast = false
                }
            }
        }
    }

    // The session is recorded once, when this composable leaves composition, with the end time
    // taken at disposal.
    DisposableEffect(Unit) {
        onDispose { AnalyticsTracker.trackWordStudy(trackingId, startTime, Clock.System.now().toEpochMilliseconds()) }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppTopBar(
            title = Localization.translate("home_work.word_study"),
            showBackButton = true,
            onBackClick = onBack,
        )
        CoursewareContent(
            state = state,
            pointsState = pointsState,
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            productVariant = "view_scale_large",
            onMessage = {},
        )
    }
}
