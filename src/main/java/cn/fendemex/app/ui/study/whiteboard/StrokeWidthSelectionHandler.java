/*
 * One-argument callback that stores the given Long as the stroke width and then sets the tool
 * state to PEN, so picking a width also selects the pen.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StrokeWidthSelectionHandler implements Function1 {
    public final MutableState strokeWidthState;
    public final MutableState toolState;

    public StrokeWidthSelectionHandler(MutableState mutableState, MutableState mutableState2) {
        this.strokeWidthState = mutableState;
        this.toolState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Long, or the cast fails before either state is touched.
        long longValue = ((Long) obj).longValue();
        this.strokeWidthState.setValue(Long.valueOf(longValue));
        WhiteboardTool whiteboardTool = WhiteboardTool.PEN;
        this.toolState.setValue(whiteboardTool);
        return Unit.INSTANCE;
    }
}
