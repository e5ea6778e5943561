/*
 * Disposal result that reports a word-study leave event: on dispose it sends word_study_leave with
 * the flow id, the elapsed time since startTimeMillis, a fixed page_close reason and the
 * word-study feature value.
 */
package cn.fendemex.app.screens.courseware;

import androidx.compose.runtime.DisposableEffectResult;

import app.analytics.AnalyticsTracker;
import cn.fendemex.app.analytics.AnalyticsFeature;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.time.Clock;

public final class WordStudyLeaveEffect implements DisposableEffectResult {
    public final String flowId;
    /**
     * Epoch milliseconds, compared with Clock.System's current time on dispose.
     */
    public final long startTimeMillis;

    public WordStudyLeaveEffect(String str, long j) {
        this.flowId = str;
        this.startTimeMillis = j;
    }

    @Override
    public final void dispose() {
        boolean enabled = AnalyticsTracker.enabled;
        // Elapsed time is clamped at zero: if the start is 1000 and the clock reads 900,
        // duration_ms is 0, not -100.
        AnalyticsTracker.track("word_study_leave", MapsKt.mapOf(
                TuplesKt.to("flow_id", this.flowId),
                TuplesKt.to("duration_ms", Long.valueOf(RangesKt.coerceAtLeast(Clock.System.INSTANCE.now().toEpochMilliseconds() - this.startTimeMillis, 0L))),
                TuplesKt.to("leave_reason", "page_close"),
                TuplesKt.to("feature", AnalyticsFeature.WORD_STUDY.getValue())
        ));
    }
}
