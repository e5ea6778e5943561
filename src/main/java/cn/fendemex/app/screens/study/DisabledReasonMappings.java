/*
 * Builds a lookup table from StudyObservationDisabledReason ordinals to switch case numbers:
 * NOT_STUDENT maps to 1 and EXPERIENCE_SESSION maps to 2. Every other slot stays 0.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.app.model.StudyObservationDisabledReason;

public abstract class DisabledReasonMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StudyObservationDisabledReason.values().length];
        try {
            mapping[StudyObservationDisabledReason.NOT_STUDENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StudyObservationDisabledReason.EXPERIENCE_SESSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
