/*
 * Writes one fixed value, picked by mode, into a MutableState each time it is invoked. The same
 * class therefore backs many no-argument handlers that clear a flag, set a flag or store a string
 * key.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int mode;
    public final MutableState state;

    /**
     * The caller must pair mode with a state of the matching type: Boolean for flag modes, String
     * for key modes. Nothing here checks the pairing.
     */
    public StateResetAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Modes 5, 9, 10 and 14 write TRUE. Modes 11, 12, 13, 16, 17 and 18 write string keys. The
        // other listed modes write FALSE.
        switch (this.mode) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue("grabpay");
                return Unit.INSTANCE;
            case 12:
                this.state.setValue("credit_card");
                return Unit.INSTANCE;
            case 13:
                this.state.setValue("paypal");
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue("redeem_code");
                return Unit.INSTANCE;
            case 17:
                this.state.setValue("wechat");
                return Unit.INSTANCE;
            case 18:
                this.state.setValue("alipay");
                return Unit.INSTANCE;
            // Any mode above 18 or below 0 falls through to this key.
            default:
                this.state.setValue("google_play");
                return Unit.INSTANCE;
        }
    }
}
