/*
 * Response callback that forwards a classroom list response to updateCourseCount together with the
 * state, index and list captured at construction.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.model.ClassroomListResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScheduleLoadCallback implements Function1 {
    public final MutableState state;
    /**
     * Fixed per instance, so each callback reports for the index it was built with.
     */
    public final int index;
    public final List list;

    public ScheduleLoadCallback(int index, MutableState state, List list) {
        this.state = state;
        this.index = index;
        this.list = list;
    }

    @Override
    public final Object invoke(Object response) {
        List currentList = this.list;
        ClassroomListResponse classroomListResponse = (ClassroomListResponse) response;
        UpdateCourseCountKt.updateCourseCount(state, index, currentList, classroomListResponse);
        return Unit.INSTANCE;
    }
}
