/*
 * A lookup table from StudyObserverState ordinals to switch case numbers: PRIVACY_BLOCKED 1,
 * OBSERVING 2, PAUSED 3, DEGRADED 4, STOPPED 5; any other constant stays 0.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.studyobserver.api.StudyObserverState;

public abstract class StudyObserverStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StudyObserverState.values().length];
        // Each entry sits in its own try block, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the other slots still get filled.
        try {
            mapping[StudyObserverState.PRIVACY_BLOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyObserverState.OBSERVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyObserverState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyObserverState.DEGRADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyObserverState.STOPPED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
