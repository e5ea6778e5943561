/*
 * Sends one homework_result_view analytics event per result screen once the work detail has a
 * non-blank mark. When the cache holds a submission that succeeded within the last 30 minutes, the
 * event is linked to that submission.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.WorkVerbose
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import app.analytics.AnalyticsTracker

@OptIn(ExperimentalTime::class)
fun trackResultView(
    verbose: WorkVerbose?,
    resultViewTracked: MutableState<Boolean>,
) {
    val state = verbose ?: return
    val mark = state.mark
    // The flag is set before tracking, so later calls with the flag still true send nothing.
    if (!resultViewTracked.value && mark != null && mark.isNotBlank()) {
        resultViewTracked.value = true

        // 取 30 分钟内最近的一次提交记录
        val now = Clock.System.now().toEpochMilliseconds()
        // A submission 10 minutes old (600_000 ms) qualifies, while one 31 minutes old or with a
        // future successMillis (negative difference) does not; of those that qualify, the latest
        // wins.
        val successfulSubmission =
            HomeworkItemCache.items.filterIsInstance<SubmitFlow>()
                .filter { now - it.successMillis in 0L..30 * 60_000L }
                .maxByOrNull { it.successMillis }

        AnalyticsTracker.track(
            "homework_result_view",
            buildMap<String, Any> {
                put("question_count", state.all)
                put("correct_count", state.right)
                put("feature", AnalyticsFeature.HOMEWORK_PHOTO.value)
                if (successfulSubmission != null) {
                    put("flow_id", successfulSubmission.flowId)
                    put("entry", successfulSubmission.entry)
                } else {
                    put("entry", "homework_record")
                }
            },
        )
        AnalyticsTracker.flush()
    }
}
