/*
 * Runs one of two grouped callbacks on the shared HomeworkState. Kind 0 and every other kind
 * behave the same: each clears the work detail, then calls onDone.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.viewmodel.HomeworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearWorkDetailAction implements Function0 {
    // Selects which of the grouped callbacks this instance runs
    public final int kind;
    public final HomeworkState state;
    public final Function0 onDone;

    public ClearWorkDetailAction(HomeworkState homeworkState, Function0 function0, int i) {
        this.kind = i;
        this.state = homeworkState;
        this.onDone = function0;
    }

    /**
     * The state is cleared before onDone runs, so whatever onDone triggers already sees no work
     * detail.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.clearWorkDetail();
                this.onDone.invoke();
                return Unit.INSTANCE;
            default:
                this.state.clearWorkDetail();
                this.onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
