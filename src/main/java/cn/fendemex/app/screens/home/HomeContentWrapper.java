/*
 * Restart lambda for homeContent. It stores every argument of the call that created it, and when
 * Compose invokes it with a composer it calls homeContent again with the same values. Both stored
 * flag ints are converted with updateChangedFlags before the call, but only the first gets its low
 * bit set.
 */
package cn.fendemex.app.screens.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.utils.AppReleasePlatform;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;
import cn.fendemex.app.viewmodel.PointsState;
import cn.fendemex.app.viewmodel.SystemState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class HomeContentWrapper implements Function2 {

    public final AppState appState;

    public final SystemState systemState;

    public final ClassroomState classroomState;

    public final ClassState classState;

    public final PointsState pointsState;

    public final Function1 onNavigate;

    /**
     * Captured when the wrapper is built, so each restart reuses this value rather than reading a
     * fresh one.
     */
    public final boolean versionDialogVisible;

    public final Function3 dialogContent;

    public final Function0 showVersionDialog;

    public final AppReleasePlatform platform;

    public final Function0 onRefresh;

    public final Function1 onSelect;

    public final Function4 drawer;

    public final Function0 onBack;

    public final Function2 footer;

    public final Modifier modifier;

    /**
     * Change bits for the first flag word, with bit 0 set on restart to force execution.
     */
    public final int flags;
    /**
     * Second change-bit word, converted without the force bit.
     */
    public final int extraFlags;

    /**
     * The argument order matches the order in which invoke forwards the fields to homeContent, so
     * reordering parameters here changes which value lands in which slot.
     */
    public HomeContentWrapper(AppState appState, SystemState systemState, ClassroomState classroomState, ClassState classState, PointsState pointsState, Function1 onNavigate, boolean versionDialogVisible, Function3 dialogContent, Function0 showVersionDialog, AppReleasePlatform platform, Function0 onRefresh, Function1 onSelect, Function4 drawer, Function0 onBack, Function2 footer, Modifier modifier, int flags, int extraFlags) {
        this.appState = appState;
        this.systemState = systemState;
        this.classroomState = classroomState;
        this.classState = classState;
        this.pointsState = pointsState;
        this.onNavigate = onNavigate;
        this.versionDialogVisible = versionDialogVisible;
        this.dialogContent = dialogContent;
        this.showVersionDialog = showVersionDialog;
        this.platform = platform;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.drawer = drawer;
        this.onBack = onBack;
        this.footer = footer;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The caller's changed argument is ignored, and only the captured flags count.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // extraFlags is converted as it is, without the low bit that flags receives.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        // Passes all sixteen captured values in constructor order, then the composer and both
        // converted flag words.
        HomeContentKt.homeContent(this.appState, this.systemState, this.classroomState, this.classState, this.pointsState, this.onNavigate, this.versionDialogVisible, this.dialogContent, this.showVersionDialog, this.platform, this.onRefresh, this.onSelect, this.drawer, this.onBack, this.footer, this.modifier, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
