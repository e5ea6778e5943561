/*
 * Runs one of two actions chosen by mode. Mode 0 passes target, which must be a UserState, to
 * logUserDetailLoaded. Any other mode treats target as a two-argument message function.
 */
package cn.fendemex.app.screens.user;

import cn.fendemex.app.Localization;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveOrLoadAction implements Function0 {
    public final int mode;
    public final Object target;

    public SaveOrLoadAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LoadCurrentUserInfoKt.logUserDetailLoaded((UserState) this.target);
                return Unit.INSTANCE;
            default:
                Function2 showMessage = (Function2) this.target;
                System.out.println((Object) "保存个人信息调用接口成功");
                // Prints a console line, then shows the translated save-success text with FALSE as
                // the second argument.
                showMessage.invoke(Localization.INSTANCE.translate("common.save_success"), Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
