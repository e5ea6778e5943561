/*
 * Takes a Composer and flags and calls SmartPaperCreateContent again with the state and two
 * callbacks captured at construction; both mode branches make that identical call and return Unit.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.viewmodel.SmartPaperState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartPaperScreenLambda implements Function2 {
    public final int mode;
    public final SmartPaperState state;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final int changed;

    public SmartPaperScreenLambda(SmartPaperState state, Function0 primaryAction, Function0 secondaryAction, int changed, int mode) {
        this.mode = mode;
        this.state = state;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object result;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0: {
                // Bit 0 is set before updateChangedFlags to mark a forced re-invocation; for
                // example, a stored value of 6 is passed in as 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SmartPaperCreateContentKt.SmartPaperCreateContent(
                    this.state,
                    this.primaryAction,
                    this.secondaryAction,
                    composer,
                    flags
                );
                result = Unit.INSTANCE;
                break;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SmartPaperCreateContentKt.SmartPaperCreateContent(
                    this.state,
                    this.primaryAction,
                    this.secondaryAction,
                    composer,
                    flags
                );
                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
