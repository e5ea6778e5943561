/*
 * Callback that re-runs WhiteboardToolbar with the arguments captured at construction: the current
 * tool and colour, whether undo and redo are available, the tool and colour selection callbacks,
 * and the undo, redo and clear actions. Compose supplies the composer and an int that is unboxed
 * but not used.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteboardToolbarContent implements Function2 {
    public final WhiteboardTool $tool;
    public final long $color;
    public final boolean $canUndo;
    public final boolean $canRedo;
    public final Function1 $onToolSelected;
    public final Function1 $onColorSelected;
    public final Function0 $onUndo;
    public final Function0 $onRedo;
    public final Function0 $onClear;
    public final int $$changed;

    public WhiteboardToolbarContent(WhiteboardTool whiteboardTool, long j, boolean z, boolean z2, Function1 function1, Function1 function12, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.$tool = whiteboardTool;
        this.$color = j;
        this.$canUndo = z;
        this.$canRedo = z2;
        this.$onToolSelected = function1;
        this.$onColorSelected = function12;
        this.$onUndo = function0;
        this.$onRedo = function02;
        this.$onClear = function03;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is the force bit, so setting it on the saved flags makes the toolbar execute again
        // rather than be skipped.
        WhiteboardContentKt.WhiteboardToolbar(this.$tool, this.$color, this.$canUndo, this.$canRedo, this.$onToolSelected, this.$onColorSelected, this.$onUndo, this.$onRedo, this.$onClear, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
