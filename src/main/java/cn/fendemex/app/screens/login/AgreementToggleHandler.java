/*
 * Handles a change of the agreement checkbox. Whatever the mode, it stores the new checked value
 * in agreedState. Only when the value is true does it record the acceptance through
 * AppDefaults.onAgreementAccepted and then call onConfirm, so unchecking only stores false.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Agreement Toggle Handler
 */
public final class AgreementToggleHandler implements Function1<Boolean, Unit> {

    /**
     * Chooses the branch in invoke; 0, 1 and any other value all lead to the same steps.
     */
    public final int mode;

    public final MutableState agreedState;

    public final Function0 onConfirm;

    public AgreementToggleHandler(Function0 onConfirm, MutableState agreedState, int mode) {
        this.mode = mode;
        this.onConfirm = onConfirm;
        this.agreedState = agreedState;
    }

    @Override
    public Unit invoke(Boolean booleanValue) {
        switch (this.mode) {
            case 0:
                // Unboxing a null argument throws NullPointerException before agreedState is
                // touched.
                boolean checked = (Boolean) booleanValue;
                this.agreedState.setValue(checked);
                if (checked) {
                    // Acceptance is recorded before onConfirm runs; keep this order if onConfirm
                    // relies on it.
                    AppDefaults.onAgreementAccepted();
                    this.onConfirm.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                boolean checked2 = (Boolean) booleanValue;
                this.agreedState.setValue(checked2);
                if (checked2) {
                    AppDefaults.onAgreementAccepted();
                    this.onConfirm.invoke();
                }
                return Unit.INSTANCE;
            default:
                boolean checked3 = (Boolean) booleanValue;
                this.agreedState.setValue(checked3);
                if (checked3) {
                    AppDefaults.onAgreementAccepted();
                    this.onConfirm.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
