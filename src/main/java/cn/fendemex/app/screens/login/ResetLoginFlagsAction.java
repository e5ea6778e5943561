/*
 * Ignores its argument and sets the passwordVisible, phoneVisible and loadingFlag states to false,
 * the same way in every mode.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reset Login Flags Action
 */
public final class ResetLoginFlagsAction implements Function1<Object, Unit> {

    public final int mode;

    public final MutableState phoneVisible;

    public final MutableState passwordVisible;

    public final MutableState loadingFlag;

    /**
     * The constructor order (passwordVisible, phoneVisible, loadingFlag) differs from the field
     * order; since all three get the same value, a mix-up has no effect.
     */
    public ResetLoginFlagsAction(MutableState passwordVisible, MutableState phoneVisible, MutableState loadingFlag, int mode) {
        this.mode = mode;
        this.passwordVisible = passwordVisible;
        this.phoneVisible = phoneVisible;
        this.loadingFlag = loadingFlag;
    }

    @Override
    public Unit invoke(Object argValue) {
        switch (this.mode) {
            case 0:
                this.passwordVisible.setValue(false);
                this.phoneVisible.setValue(false);
                this.loadingFlag.setValue(false);
                return Unit.INSTANCE;
            default:
                this.passwordVisible.setValue(false);
                this.phoneVisible.setValue(false);
                this.loadingFlag.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
