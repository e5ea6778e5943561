/*
 * Holds the arguments of SmartPaperCreateContentKt.NodeList and re-invokes it with a given
 * Composer, passing the captured title, items, selectedItems, onSelect and modifier unchanged.
 * Mode 0 and any other value make the same call.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitledListComposable implements Function2 {
    public final int mode;
    public final String title;
    public final List items;
    /**
     * selectedItems and onSelect are passed through as they are; this class neither reads nor
     * changes them.
     */
    public final Set selectedItems;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final int changedFlags;

    public TitledListComposable(String title, List items, Set selectedItems, Function1 onSelect, Modifier modifier, int changedFlags, int mode) {
        this.mode = mode;
        this.title = title;
        this.items = items;
        this.selectedItems = selectedItems;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The captured changedFlags has bit 1 ORed in and goes through updateChangedFlags,
                // so a captured 6 is passed as updateChangedFlags(7).
                SmartPaperCreateContentKt.NodeList(this.title, this.items, this.selectedItems, this.onSelect, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // This branch matches mode 0 exactly, so changing the call in one branch and not
                // the other makes the two modes behave differently.
                SmartPaperCreateContentKt.NodeList(this.title, this.items, this.selectedItems, this.onSelect, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
