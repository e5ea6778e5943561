package cn.fendemex.app.screens.courseware

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker

import cn.fendemex.app.analytics.AnalyticsFeature

private suspend fun trackWordStudyStart(
    sessionFlowId: String,
    startTracked: MutableState<Boolean>,
) {
    // The flag is set before tracking, so the start event is sent at most once per state.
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
