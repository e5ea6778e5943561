/*
 * Sends a fixed view_scale_large ActionMessage through the callback, always on the
 * STUDY_ROOM_STUDENT_LEARNING route. Variant 0 names SingleVideoView and class_teacher_video. Any
 * other variant names GroupUsersVideoView and class_group_user.
 */
package cn.fendemex.app.ui.study;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StudyRoomVideoActionLauncher implements Function0 {
    public final int variant;
    public final Function1 onAction;

    public StudyRoomVideoActionLauncher(Function1 onAction, int variant) {
        this.variant = variant;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A new message is built on each click, so no message instance is shared between
                // calls.
                this.onAction.invoke(new ActionMessage("SingleVideoView", "view_scale_large", AppRoute.STUDY_ROOM_STUDENT_LEARNING, "class_teacher_video"));
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(new ActionMessage("GroupUsersVideoView", "view_scale_large", AppRoute.STUDY_ROOM_STUDENT_LEARNING, "class_group_user"));
                return Unit.INSTANCE;
        }
    }
}
