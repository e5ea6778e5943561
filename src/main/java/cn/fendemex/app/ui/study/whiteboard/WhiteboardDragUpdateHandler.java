/*
 * Callback for each drag move. It marks every pointer change consumed, then reads the change's
 * absolute position. With the pen selected, it adds that position to the controller as x and y
 * divided by the area size and clamped to 0..1. Otherwise it erases at the unclamped divided
 * position.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class WhiteboardDragUpdateHandler implements Function2 {
    public final WhiteboardController controller;
    public final PointerInputScope scope;
    public final MutableState toolState;

    public WhiteboardDragUpdateHandler(WhiteboardController whiteboardController, PointerInputScope pointerInputScope, MutableState mutableState) {
        this.controller = whiteboardController;
        this.scope = pointerInputScope;
        this.toolState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange pointerInputChange = (PointerInputChange) obj;
        Offset offset = (Offset) obj2;
        pointerInputChange.getClass();
        pointerInputChange.consume();
        // The change's own position is used, and the drag delta passed as the second argument is
        // never read.
        long position_F1C5BW0 = pointerInputChange.getPosition_F1C5BW0();
        List list = WhiteboardContentKt.penColors;
        if (((WhiteboardTool) this.toolState.getValue()) == WhiteboardTool.PEN) {
            // This path never begins a stroke; only the drag-start handler does that, so a move
            // simply feeds addPoint.
            this.controller.addPoint(RangesKt.coerceIn(Float.intBitsToFloat((int) (position_F1C5BW0 >> 32)) / ((int) (this.scope.getSize_YbymL2g() >> 32)), 0.0f, 1.0f), RangesKt.coerceIn(Float.intBitsToFloat((int) (position_F1C5BW0 & 4294967295L)) / ((int) (this.scope.getSize_YbymL2g() & 4294967295L)), 0.0f, 1.0f));
        } else {
            // As in the drag-start handler, the erase coordinates are not clamped, unlike the pen
            // coordinates.
            this.controller.eraseAt(Float.intBitsToFloat((int) (position_F1C5BW0 >> 32)) / ((int) (this.scope.getSize_YbymL2g() >> 32)), Float.intBitsToFloat((int) (position_F1C5BW0 & 4294967295L)) / ((int) (this.scope.getSize_YbymL2g() & 4294967295L)), 0.02f);
        }
        return Unit.INSTANCE;
    }
}
