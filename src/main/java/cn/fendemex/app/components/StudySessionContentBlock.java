/*
 * Stores every argument of one StudyTopProgressBar call and replays that call whenever the
 * composer restarts its scope, so the bar redraws with the same state, flags, modifier and action
 * callback.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.ui.study.StudySessionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StudySessionContentBlock implements Function2 {
    public final StudySessionState $state;
    public final Modifier $modifier;
    /**
     * The five booleans go to StudyTopProgressBar in constructor order; since they share one type,
     * swapping two constructor arguments would change the bar's flags without any compile error.
     */
    public final boolean $forceFullscreen;
    public final boolean $enabled;
    public final boolean $expanded;
    public final boolean $compact;
    public final boolean $showActions;
    public final Function1 $onAction;
    public final int $$changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The saved mask gets its lowest bit set before updateChangedFlags, so for example 16 is
        // passed on as 17.
        StudyRoomStatusComponentsKt.StudyTopProgressBar(this.$state, this.$modifier, this.$forceFullscreen, this.$enabled, this.$expanded, this.$compact, this.$showActions, this.$onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }

    public StudySessionContentBlock(StudySessionState studySessionState, Modifier modifier, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, Function1 function1, int i) {
        this.$state = studySessionState;
        this.$modifier = modifier;
        this.$forceFullscreen = z;
        this.$enabled = z2;
        this.$expanded = z3;
        this.$compact = z4;
        this.$showActions = z5;
        this.$onAction = function1;
        this.$$changed = i;
    }
}
