/*
 * Re-runs one of two selector composables from SmartPaperCreateContentKt with a captured item
 * list, label and selection callback when Compose calls it with a Composer. Kind 0 draws
 * UnderlineTabs and any other kind draws SegmentedChips. The two take identical arguments, so kind
 * is the only difference between them. Flags are forwarded with bit 1 set via updateChangedFlags.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeworkListContent implements Function2 {
    public final int kind;
    /**
     * The constructor stores the list reference it was given, so later changes made through that
     * reference are seen on the next invoke.
     */
    public final ArrayList items;
    public final String label;
    public final Function1 onSelect;
    public final int flags;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (this.kind) {
            case 0: {
                SmartPaperCreateContentKt.UnderlineTabs(this.items, this.label, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                SmartPaperCreateContentKt.SegmentedChips(this.items, this.label, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public HomeworkListContent(ArrayList list, String string, Function1 function1, int flags, int kind) {
        this.kind = kind;
        this.items = list;
        this.label = string;
        this.onSelect = function1;
        this.flags = flags;
    }
}
