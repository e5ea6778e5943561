/*
 * Replays a call to one of two composables that each take four callbacks, using the callbacks and
 * changedFlags captured from the original call, when Compose invokes it with a Composer and an
 * int. The incoming int is unboxed and discarded in both branches. The mode is set once at
 * construction, so one instance always redraws the same target.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Same restart pattern with four callbacks, passed in the same order to both targets. Mode 0
 * redraws ShareDialog; any other mode redraws ShareFriendContent.
 */
public final class ComposableDelegateWide implements Function2 {
    public final Function0<Unit> actionOne;
    public final Function0<Unit> actionTwo;
    public final Function0<Unit> actionThree;
    public final Function0<Unit> actionFour;
    public final int changedFlags;
    public final int mode;

    /**
     * Callbacks keep their positions: actionOne becomes each target's first argument through
     * actionFour as the fourth, so swapping constructor arguments swaps the callbacks the target
     * receives.
     */
    public ComposableDelegateWide(Function0<Unit> actionOne, Function0<Unit> actionTwo, Function0<Unit> actionThree, Function0<Unit> actionFour, int changedFlags, int mode) {
        this.mode = mode;
        this.actionOne = actionOne;
        this.actionTwo = actionTwo;
        this.actionThree = actionThree;
        this.actionFour = actionFour;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        switch (this.mode) {
            case 0: {
                // The cast needs the argument to be a Composer; anything else throws
                // ClassCastException here.
                Composer composer = (Composer) $composer;
                ((Integer) i).intValue();
                // ORing in 1 sets the low force bit, so the replay runs even when no callback
                // changed, e.g. changedFlags 8 becomes 9 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ShareDialogKt.ShareDialog(this.actionOne, this.actionTwo, this.actionThree, this.actionFour, composer, updateChangedFlags);
                return Unit.INSTANCE;
            } default: {
                Composer composer = (Composer) $composer;
                ((Integer) i).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ShareFriendContentKt.ShareFriendContent(this.actionOne, this.actionTwo, this.actionThree, this.actionFour, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
