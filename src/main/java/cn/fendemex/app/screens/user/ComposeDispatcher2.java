/*
 * Re-invokes one of three composables with the arguments it captured, acting as a (Composer,
 * changed) callback. The mode picks ScheduleContent, the settings menu content or the VIP class
 * list. The two Object fields are cast to that composable's parameters, and the stored changed
 * flags are forwarded instead of the incoming ones.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeDispatcher2 implements Function2 {
    public final Object firstArg;
    public final Object secondArg;
    /**
     * The changed flags recorded when the instance was built. Every branch ORs in the lowest bit
     * (value 1) and runs the result through updateChangedFlags before the call.
     */
    public final int changedFlags;
    public final int mode;

    public ComposeDispatcher2(Object first, Object second, int changed, int param) {
        this.mode = param;
        this.firstArg = first;
        this.secondArg = second;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit result;
        switch (mode) {
            case 0: {
                AppState state = (AppState) firstArg;
                ClassroomState classroomState = (ClassroomState) secondArg;
                Composer composerParam = (Composer) composer;
                ((Integer) changed).getClass();
                ScheduleContentKt.ScheduleContent(state, classroomState, composerParam, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                RowScope rowScope = (RowScope) firstArg;
                SetItemDesign setItemDesign = (SetItemDesign) secondArg;
                Composer composerParam = (Composer) composer;
                ((Integer) changed).intValue();
                SettingContent.menuContent(rowScope, setItemDesign, composerParam, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                break;
            }
            // Any mode other than 0 or 1 renders the class list, so firstArg must then be a
            // ClassState and secondArg a Function2.
            default: {
                ClassState classState = (ClassState) firstArg;
                Function2 renderPageNumbers = (Function2) secondArg;
                Composer composerParam = (Composer) composer;
                ((Integer) changed).intValue();
                VipContentUi.renderClassList(classState, renderPageNumbers, composerParam, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                result = Unit.INSTANCE;
                break;
            }
        }
        return result;
    }
}
