/*
 * Holds the arguments of one AppModeRow call, namely title, description, selection state, click
 * callback and changedFlags, and replays that call when Compose invokes it with a Composer and an
 * int.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that redraws a row with the captured arguments. Mode 0 draws AppModeRow; any
 * other mode draws AppModeRow as well.
 */
public final class RecomposeAdapter implements Function2 {
    public final String title;
    public final String description;
    public final boolean selected;
    public final Function0<Unit> onClick;
    public final int changedFlags;
    public final int mode;

    public RecomposeAdapter(String title, String description, boolean selected, Function0<Unit> onClick, int changedFlags, int mode) {
        this.mode = mode;
        this.title = title;
        this.description = description;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        switch (this.mode) {
            case 0: {
                // The int passed in is unboxed and dropped; the captured changedFlags are what the
                // replay uses.
                Composer composer = (Composer) $composer;
                ((Integer) i).intValue();
                // ORing in 1 sets the low force bit so the row redraws instead of skipping, e.g.
                // changedFlags 6 becomes 7 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PersonalizationContentKt.AppModeRow(this.title, this.description, this.selected, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            } default: {
                Composer composer = (Composer) $composer;
                ((Integer) i).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PersonalizationContentKt.AppModeRow(this.title, this.description, this.selected, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
