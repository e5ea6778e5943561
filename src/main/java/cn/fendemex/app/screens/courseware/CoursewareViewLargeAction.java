/*
 * Action that sends a view_scale_large ActionMessage to onMessage. The message is tagged with the
 * courseware screen, the student-learning route and class_courseware, and a new one is built on
 * every call.
 */
package cn.fendemex.app.screens.courseware;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CoursewareViewLargeAction implements Function0 {
    public final Function1 onMessage;

    public CoursewareViewLargeAction(Function1 function1) {
        this.onMessage = function1;
    }

    @Override
    public final Object invoke() {
        ActionMessage actionMessage = new ActionMessage("CoursewareScreen", "view_scale_large", AppRoute.STUDY_ROOM_STUDENT_LEARNING, "class_courseware");
        this.onMessage.invoke(actionMessage);
        return Unit.INSTANCE;
    }
}
