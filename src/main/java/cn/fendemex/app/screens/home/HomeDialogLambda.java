/*
 * Restart lambda for versionUpdateDialog. It captures the dialog's version info, visibility,
 * loading flag, progress and four callbacks, and replays them with the composer Compose supplies.
 */
package cn.fendemex.app.screens.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import versionupdate.VersionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeDialogLambda implements Function2 {

    public final VersionInfo state;

    public final boolean visible;

    public final boolean loading;

    public final float progress;

    public final Function0 onDismiss;

    public final Function0 onConfirm;

    public final Function0 onRetry;

    public final Function0 onSkip;

    public final int flags;
    /**
     * Passed raw to versionUpdateDialog, unlike flags, which gets bit 0 set and is converted with
     * updateChangedFlags.
     */
    public final int extraFlags;

    /**
     * The constructor order equals the forwarding order in invoke.
     */
    public HomeDialogLambda(VersionInfo versionInfo, boolean visible, boolean loading, float progress, Function0 onDismiss, Function0 onConfirm, Function0 onRetry, Function0 onSkip, int flags, int extraFlags) {
        this.state = versionInfo;
        this.visible = visible;
        this.loading = loading;
        this.progress = progress;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onRetry = onRetry;
        this.onSkip = onSkip;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The runtime's changed argument is discarded, so the captured flags decide skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // Every value is passed by position, so this order must follow versionUpdateDialog's
        // parameter list.
        HomeContentKt.versionUpdateDialog(this.state, this.visible, this.loading, this.progress, this.onDismiss, this.onConfirm, this.onRetry, this.onSkip, composer, updateChangedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
