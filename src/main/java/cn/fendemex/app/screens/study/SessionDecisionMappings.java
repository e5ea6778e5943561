/*
 * Builds a lookup table from SessionDecision ordinals to switch case numbers: START_OBSERVATION
 * maps to 1 and DEGRADED maps to 2. Every other slot stays 0.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.studyobserver.SessionDecision;

public abstract class SessionDecisionMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SessionDecision.values().length];
        try {
            mapping[SessionDecision.START_OBSERVATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SessionDecision.DEGRADED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
