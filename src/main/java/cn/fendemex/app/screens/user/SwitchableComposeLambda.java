/*
 * Replays one of two dropdown composables with the same stored state, item list, current
 * selection, selection callback and changed bits. Mode 0 replays TextbookDropdown, and every other
 * mode replays GradeDropdown.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposeLambda implements Function2 {
    public final int mode;
    public final MutableState state;
    public final List items;
    public final String selected;
    public final Function1 onSelect;
    public final int changedFlags;

    /**
     * mode comes last among the constructor arguments, yet it is the only value that chooses which
     * dropdown is built; the other values serve either branch.
     */
    public SwitchableComposeLambda(MutableState state, List items, String selected, Function1 onSelect, int changedFlags, int mode) {
        this.mode = mode;
        this.state = state;
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 forces the replayed call to run rather than skip, and updateChangedFlags
                // adjusts the stored bits for the restart. The changed value passed to invoke is
                // only cast and unboxed.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PersonalInfoContentKt.TextbookDropdown(this.state, this.items, this.selected, this.onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PersonalInfoContentKt.GradeDropdown(this.state, this.items, this.selected, this.onSelect, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
