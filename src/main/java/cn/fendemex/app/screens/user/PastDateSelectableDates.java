package cn.fendemex.app.screens.user;

import androidx.compose.material3.SelectableDates;

import kotlin.time.Clock;

public final class PastDateSelectableDates implements SelectableDates {

    public PastDateSelectableDates() {
    }

    /**
     * Reads the clock on every call, so the limit advances while the picker is open.
     */
    @Override
    public boolean isSelectableDate(long utcTimeMillis) {
        // Only the current moment and earlier can be picked
        return utcTimeMillis <= Clock.System.INSTANCE.now().toEpochMilliseconds();
    }
}
