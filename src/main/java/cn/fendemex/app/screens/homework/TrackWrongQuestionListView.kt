/*
 * Sends one list-view analytics event with the loaded question count; the caller's flag keeps
 * later calls silent.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.viewmodel.WrongQuestionState

internal suspend fun trackWrongQuestionListView(
    state: WrongQuestionState,
    listViewTracked: MutableState<Boolean>,
) {
    // Skips when already tracked or no loaded items exist.
    if (listViewTracked.value || !state.hasLoaded || state.items.isEmpty()) {
        return
    }
    // Marked first, so later calls return early.
    listViewTracked.value = true
    AnalyticsTracker.track(
        "wrong_answer_list_view",
        mapOf(
            "question_count" to state.items.size,
            "feature" to AnalyticsFeature.WRONG_ANSWER.value,
        )
    )
}
