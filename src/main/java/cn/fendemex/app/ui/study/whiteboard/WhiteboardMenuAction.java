/*
 * No-argument callback over an untyped target whose meaning depends on mode. Mode 0 passes ERASER
 * to a tool-selection function. Mode 1 sends an ActionMessage naming "WhiteboardScreen", a
 * "view_scale_large" action, the student learning route and "class_whiteboard". Any other mode
 * adds one to an integer state.
 */
package cn.fendemex.app.ui.study.whiteboard;

import androidx.compose.runtime.MutableIntState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WhiteboardMenuAction implements Function0 {
    public final int mode;
    /**
     * The target must match the mode: a Function1 for modes 0 and 1 and a MutableIntState
     * otherwise, or the cast fails.
     */
    public final Object target;

    public WhiteboardMenuAction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function1) this.target).invoke(WhiteboardTool.ERASER);
                return Unit.INSTANCE;
            case 1:
                Function1 function1 = (Function1) this.target;
                AppRoute appRoute = AppRoute.STUDY_ROOM_STUDENT_LEARNING;
                function1.invoke(new ActionMessage("WhiteboardScreen", "view_scale_large", appRoute, "class_whiteboard"));
                return Unit.INSTANCE;
            default:
                MutableIntState mutableIntState = (MutableIntState) this.target;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return Unit.INSTANCE;
        }
    }
}
