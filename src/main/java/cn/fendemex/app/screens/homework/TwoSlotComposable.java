/*
 * Holds two content lambdas and a captured Compose change mask. When invoked with a Composer, it
 * calls HomeworkScreens.oneToManyScreen with them; mode 0 and any other value make the same call.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TwoSlotComposable implements Function2 {
    public final int mode;
    public final Function0 leadingContent;
    public final Function0 trailingContent;
    public final int changedFlags;

    public TwoSlotComposable(Function0 leadingContent, Function0 trailingContent, int changedFlags, int mode) {
        this.mode = mode;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (mode) {
            case 0: {
                // changedFlags | 1 sets the lowest bit before updateChangedFlags, so a captured 0
                // is passed as updateChangedFlags(1).
                HomeworkScreens.oneToManyScreen(this.leadingContent, this.trailingContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                HomeworkScreens.oneToManyScreen(this.leadingContent, this.trailingContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
