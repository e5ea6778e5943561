/*
 * Callback that re-runs WhiteboardContent with the arguments captured when it was built: the
 * controller, visibility flag, stroke list, scale, the start and end callbacks and the modifier.
 * Compose supplies the composer and an int that is ignored apart from its cast.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteboardOverlayContent implements Function2 {
    public final WhiteboardController $controller;
    public final boolean $visible;
    public final List $strokes;
    public final float $scale;
    public final Function1 $onStart;
    public final Function1 $onEnd;
    public final Modifier modifier;
    public final int $$changed;

    public WhiteboardOverlayContent(WhiteboardController whiteboardController, boolean z, List list, float f, Function1 function1, Function1 function12, Modifier modifier, int i) {
        this.$controller = whiteboardController;
        this.$visible = z;
        this.$strokes = list;
        this.$scale = f;
        this.$onStart = function1;
        this.$onEnd = function12;
        this.modifier = modifier;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 1 is the force bit that shouldExecute reads, so setting it on the saved flags makes
        // this re-run execute the content instead of skipping it.
        WhiteboardContentKt.WhiteboardContent(this.$controller, this.$visible, this.$strokes, this.$scale, this.$onStart, this.$onEnd, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
