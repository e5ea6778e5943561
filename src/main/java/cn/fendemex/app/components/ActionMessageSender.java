/*
 * Runs as a no-argument callback that, on each call, picks a message by variant, passes it to
 * onAction and returns Unit; the result depends only on the two fields set in the constructor.
 */
package cn.fendemex.app.components;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sends a fixed ActionMessage per variant into onAction. Variants 2 and 3 both send null. Other
 * variants were a Ktor parser lambda merged into this class; that code stays with the library.
 */
public final class ActionMessageSender implements Function0 {
    /**
     * Chooses the branch in invoke; with any value outside 0 to 4, invoke returns Unit without
     * calling onAction at all.
     */
    public final int variant;
    public final Function1 onAction;

    @Override
    public final Object invoke() {
        ActionMessage actionMessage;
        // Each ActionMessage is built fresh on every call, so repeated calls hand onAction
        // distinct objects made from the same arguments.
        switch (this.variant) {
            case 0:
                actionMessage = new ActionMessage("home_work_take_photo", "home_work_take_photo", AppRoute.HOME_WORK_PHOTO, null);
                this.onAction.invoke(actionMessage);
                break;
            case 1:
                actionMessage = new ActionMessage("exit_self", "exit_self", AppRoute.STUDY_ROOM_STUDENT_LEARNING, null);
                this.onAction.invoke(actionMessage);
                break;
            case 2:
                this.onAction.invoke(null);
                break;
            case 3:
                this.onAction.invoke(null);
                break;
            case 4:
                // Unlike variants 0 and 1, this message carries the string "class_whiteboard" as
                // its fourth argument instead of null.
                actionMessage = new ActionMessage("WhiteboardScreen", "view_scale_large", AppRoute.STUDY_ROOM_STUDENT_LEARNING, "class_whiteboard");
                this.onAction.invoke(actionMessage);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    public ActionMessageSender(Function1 onAction, int variant) {
        this.variant = variant;
        this.onAction = onAction;
    }
}
