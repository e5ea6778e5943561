/*
 * Runs one of three unrelated actions on a target whose type depends on kind. Kind 0 returns the
 * HomeworkState's last points awarded, and kind 1 prints the size of its work list. Any other kind
 * launches the activity-result launcher with the camera permission name.
 */
package cn.fendemex.app.screens.homework;

import cn.fendemex.app.viewmodel.HomeworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeworkStateAction implements Function0 {
    // Selects which of the grouped callbacks this instance runs
    public final int kind;
    public final Object target;

    public HomeworkStateAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Unlike the other kinds, this returns a value rather than Unit, so callers of
                // kind 0 read the result.
                return ((HomeworkState) this.target).getLastPointsAwarded();
            case 1:
                System.out.println((Object) ("作业列表加载完成，数量: " + ((HomeworkState) this.target).getWorkList().size()));
                return Unit.INSTANCE;
            default:
                ((androidx.activity.compose.ManagedActivityResultLauncher) this.target).launch("android.permission.CAMERA", null);
                return Unit.INSTANCE;
        }
    }
}
