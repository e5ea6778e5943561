/*
 * Shows the standalone word-study screen: a top bar with back navigation above the courseware
 * content, plus analytics for the visit. Each visit keeps one session id and start time. The start
 * event is tracked once, and both values go to the leave effect. A loop polls a shared per-session
 * status map to drive a short-lived toast flag.
 */
package cn.fendemex.app.screens.courseware

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker

import cn.fendemex.app.analytics.AnalyticsFeature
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

private suspend fun trackWordStudyStart(
    sessionFlowId: String,
    startTracked: MutableState<Boolean>,
) {
    // The flag is checked and set before tracking, so a relaunched effect cannot send a second
    // start event.
    if (startTracked.value) return
    startTracked.value = true
    AnalyticsTracker.track(
        "word_study_start",
        mapOf(
            "flow_id" to sessionFlowId,
            "entry" to "word_study_standalone",
            "feature" to AnalyticsFeature.WORD_STUDY.value,
        ),
    )
}

/**
 * Page status per word-study session id, as the courseware page reports it; 2 raises the toast
 * flag below. Nothing in the courseware page reports a status yet.
 */
internal val AnalyticsTracker.webViewPageStatus: MutableMap<String, Int>
    get() = wordStudyPageStatus

/**
 * This map lives at module level and no code here removes entries, so they outlive the screen. It
 * is keyed by the session id from WordStudyContent.
 */
private val wordStudyPageStatus = mutableMapOf<String, Int>()

@Composable
fun WordStudyContent(
    state: AppState,
    pointsState: PointsState,
    onBack: () -> Unit,
) {
    // remember keeps the id and start time fixed across recompositions, so the start event, the
    // status lookup and the leave effect all share one session.
    val trackingId = remember { AnalyticsTracker.generateSessionId() }
    val startTime = remember { Clock.System.now().toEpochMilliseconds() }
    // The start event goes out once per visit; the leave event is sent on dispose below.
    val startTracked = remember { mutableStateOf(false) }
    LaunchedEffect(trackingId) { trackWordStudyStart(trackingId, startTracked) }

    var showToast by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        while (true) {
            delay(500)
            // For example, if status 2 is seen, the flag is held for 2.5 s and then cleared. If
            // the status is still 2 at the next 500 ms tick, the flag is set again, so it repeats
            // about every 3 s.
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

    // This runs once per visit with the same id and start time remembered above.
    DisposableEffect(Unit) { WordStudyLeaveEffect(trackingId, startTime) }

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
            showBack = true,
            onBackClick = onBack,
        )
        // onMessage is a no-op, so this screen adds no handling of its own for page messages.
        CoursewareContent(
            appState = state,
            pointsState = pointsState,
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            viewScale = "view_scale_large",
            onMessage = {},
        )
    }
}
