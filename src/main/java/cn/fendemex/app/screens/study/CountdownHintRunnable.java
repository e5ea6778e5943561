/*
 * A Runnable that shows a localized countdown hint toast and resets a Compose int state to the
 * interval in whole seconds. It does both only while the shared active flag is still set.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import cn.fendemex.app.Localization;
import cn.fendemex.app.components.UploadImageComponents;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ranges.RangesKt;

public final class CountdownHintRunnable implements Runnable {
    public final AtomicBoolean active;
    public final Context context;
    public final MutableIntState countdown;
    public final long intervalMillis;

    public CountdownHintRunnable(AtomicBoolean atomicBoolean, Context context, long j, MutableIntState mutableIntState) {
        this.active = atomicBoolean;
        this.context = context;
        this.intervalMillis = j;
        this.countdown = mutableIntState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Once active has been cleared, run does nothing, so it neither shows the toast nor writes
        // the state.
        if (this.active.get()) {
            UploadImageComponents.showToast(this.context, Localization.INSTANCE.translate("study_observer.gesture_capture_countdown_hint"));
            // Integer division truncates and the result is raised to at least 1; for example, 2500
            // ms gives 2, and 400 ms gives 0, which is raised to 1.
            this.countdown.setIntValue(RangesKt.coerceAtLeast((int) (this.intervalMillis / 1000), 1));
        }
    }
}
