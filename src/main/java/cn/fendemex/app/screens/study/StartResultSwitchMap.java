/*
 * Maps StudyObserverStartResult ordinals to the case numbers 1 to 3 for STARTED, CAMERA_IN_USE and
 * FAILED; any other constant maps to 0.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.studyobserver.api.StudyObserverStartResult;

public abstract class StartResultSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StudyObserverStartResult.values().length];
        // Each NoSuchFieldError is swallowed, so if a constant is missing at runtime the class
        // still loads and that entry stays 0.
        try {
            mapping[StudyObserverStartResult.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyObserverStartResult.CAMERA_IN_USE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyObserverStartResult.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
