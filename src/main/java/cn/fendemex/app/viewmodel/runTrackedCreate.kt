/*
 * Runs a paper-creation block and records a success or failure analytics event for it, tagged with
 * the caller's flow id.
 */
package cn.fendemex.app.viewmodel

import app.analytics.AnalyticsTracker
import cn.fendemex.app.analytics.AnalyticsFeature
import java.util.concurrent.CancellationException
import kotlin.time.Clock

suspend fun SmartPaperState.runTrackedCreate(
    flowId: String,
    startedAtMillis: Long,
    block: suspend () -> Unit,
) {
    try {
        // paperResult is read only after this returns; when it is null, question_count is left out
        // of the event.
        block()
        AnalyticsTracker.track(
            "smart_paper_create_success",
            buildMap {
                put("flow_id", flowId)
                // Elapsed time never goes below zero: with start 5200 and now 5000, -200 becomes
                // 0.
                put(
                    "duration_ms",
                    (Clock.System.now().toEpochMilliseconds() - startedAtMillis).coerceAtLeast(0),
                )
                put("feature", AnalyticsFeature.SMART_PAPER.value)
                paperResult?.let { result ->
                    put("question_count", result.totalQuestionCount)
                }
            },
        )
    } catch (error: Exception) {
        // Cancellation is rethrown before tracking, so it is never reported as a failed create.
        if (error is CancellationException) throw error
        AnalyticsTracker.track(
            "smart_paper_create_failed",
            mapOf(
                "flow_id" to flowId,
                "stage" to "request",
                "error_code" to "request_error",
                "feature" to AnalyticsFeature.SMART_PAPER.value,
            ),
        )
        // The error still reaches the caller after the failure event is tracked.
        throw error
    }
}
