/*
 * Click handler for one row of a personal-info list. It forwards its callbacks, edit state and
 * user state to PersonalInfoContentKt.handleEditItemClick, adding a fixed label that says which
 * row was clicked.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UserInfoEditAction implements Function0 {
    /**
     * 0 selects the avatar label; any other value, including a negative one, selects the name
     * label.
     */
    public final int fieldIndex;
    public final Function1 onSave;
    public final Function1 onDismiss;
    public final MutableState editState;
    public final UserState userState;
    public final Function0 onDone;

    /**
     * fieldIndex comes last in the parameter list, although it is the first field.
     */
    public UserInfoEditAction(Function1 onSave, Function1 onDismiss, MutableState editState, UserState userState, Function0 onDone, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.onSave = onSave;
        this.onDismiss = onDismiss;
        this.editState = editState;
        this.userState = userState;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int fieldIndex = this.fieldIndex;
        Function0 onDone = this.onDone;
        switch (fieldIndex) {
            case 0:
                PersonalInfoContentKt.handleEditItemClick(this.onSave, this.onDismiss, this.editState, this.userState, onDone, "个人信息->头像");
                return Unit.INSTANCE;
            default:
                PersonalInfoContentKt.handleEditItemClick(this.onSave, this.onDismiss, this.editState, this.userState, onDone, "个人信息->姓名");
                return Unit.INSTANCE;
        }
    }
}
