/*
 * Holds the five arguments of one PaperWhiteboardTransferKt.PaperWhiteboardImportActions call.
 * When invoked with a Composer, it calls that function again with the same arguments and an
 * updated flag word.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for PaperWhiteboardImportActions. It keeps the last arguments so that
 * scope can rerun on its own.
 */
public final class PaperActionButtonsRecomposer implements Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * The changed-flag word from the original call; every replay reuses it with bit 0 set.
     */
    public final int changedFlags;

    public PaperActionButtonsRecomposer(boolean enabled, boolean selected, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    /**
     * The incoming Integer is unboxed but ignored, so the replay's flags come only from the stored
     * changedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 asks the callee to run its body even if its inputs look unchanged, and
        // updateChangedFlags adjusts the remaining bits before reuse.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PaperWhiteboardTransferKt.PaperWhiteboardImportActions(this.enabled, this.selected, this.onClick, this.onLongClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
