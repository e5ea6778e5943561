/*
 * No-argument callback on a WhiteboardController. Mode 0 ends any open stroke and dispatches a
 * "clear" operation, but only when the controller's state allows clearing. Every other mode just
 * ends the current stroke, which is how the drag-end and drag-cancel paths in the pointer handler
 * use it.
 */
package cn.fendemex.app.ui.study.whiteboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WhiteboardClearAction implements Function0 {
    public final int mode;
    public final WhiteboardController whiteboardController;

    public WhiteboardClearAction(WhiteboardController whiteboardController, int i) {
        this.mode = i;
        this.whiteboardController = whiteboardController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                WhiteboardController whiteboardController = this.whiteboardController;
                if (whiteboardController.state.canClear) {
                    whiteboardController.endStroke();
                    // Only a fresh op id, the sender id and the type "clear" are set; every other
                    // field is left null or false.
                    whiteboardController.dispatch(new WhiteboardOp(whiteboardController.generateId(), whiteboardController.senderId, "clear", null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, 523256, null));
                }
                return Unit.INSTANCE;
            case 1:
                this.whiteboardController.endStroke();
                return Unit.INSTANCE;
            default:
                this.whiteboardController.endStroke();
                return Unit.INSTANCE;
        }
    }
}
