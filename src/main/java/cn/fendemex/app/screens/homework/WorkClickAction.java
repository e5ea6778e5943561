/*
 * Builds the payload for one of three click handlers and hands it to the stored callback. Kind 0
 * sends an ActionMessage for leaving the photo screen, and kind 1 sends the work's id as a string.
 * Any other kind sends a PDF file name derived from a result's title.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;
import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.SmartPaperResult;
import cn.fendemex.app.model.WorkVerbose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WorkClickAction implements Function0<Unit> {
    public final int id;
    public final Function1 callback;
    public final Object item;

    public WorkClickAction(Function1 function1, int i, Object obj) {
        this.id = i;
        this.callback = function1;
        this.item = obj;
    }

    @Override
    public final Unit invoke() {
        int i = this.id;
        Object obj = this.item;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                ClassroomItem classroomItem = (ClassroomItem) obj;
                // A null classroom item is allowed and picks USER_HOME as the route. A present
                // item picks STUDY_ROOM_STUDENT_LEARNING and is carried in the message.
                ActionMessage actionMessage = new ActionMessage("拍照返回上一页", "home_work_take_photo_cancel", classroomItem != null ? AppRoute.STUDY_ROOM_STUDENT_LEARNING : AppRoute.USER_HOME, classroomItem);
                function1.invoke(actionMessage);
                return Unit.INSTANCE;
            case 1:
                WorkVerbose workVerbose = (WorkVerbose) obj;
                System.out.println((Object) "点击了作业图片");
                // The id is converted with String.valueOf, so an id of 42 reaches the callback as
                // "42".
                function1.invoke(String.valueOf(workVerbose.getId()));
                return Unit.INSTANCE;
            default:
                function1.invoke(SmartPaperResultContentKt.toPdfFileName(((SmartPaperResult) obj).getTitle()));
                return Unit.INSTANCE;
        }
    }
}
