/*
 * Click callback with two behaviours. Variants 0 and 1 forward a VersionInfo and three
 * MutableState holders to a captured four-argument function. Variant 2 submits a redeem code for
 * the current user: it validates the user id and the input, starts verification with a
 * PaymentResponseHandler wrapping onResult, then resets the loading flag and the input.
 */
package cn.fendemex.app.screens.home;

import androidx.compose.runtime.MutableState;

import versionupdate.VersionInfo;

import cn.fendemex.app.Localization;
import cn.fendemex.app.model.User;
import cn.fendemex.app.screens.user.PaymentResponseHandler;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PaymentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class RedeemCodeAction implements Function0 {

    /**
     * source, onResult and payment are typed Object because their types depend on the variant:
     * AppState, Function2 and PaymentState on the redeem path, and Function4, VersionInfo and a
     * MutableState otherwise.
     */
    public final Object source;

    public final int variant;

    public final Object onResult;

    public final Object payment;
    public final MutableState inputState;
    public final MutableState loadingState;
    public RedeemCodeAction(AppState appState, Function2 onResult, PaymentState paymentState, MutableState inputState, MutableState loadingState) {
        this.variant = 2;
        this.source = appState;
        this.onResult = onResult;
        this.payment = paymentState;
        this.inputState = inputState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object payment = this.payment;
        Object onResult = this.onResult;
        Object source = this.source;
        Unit unit;
        switch (variant) {
            // Arguments go out in the order VersionInfo, input, loading, then the state stored in
            // payment.
            case 0:
                ((Function4) source).invoke((VersionInfo) onResult, this.inputState, this.loadingState, (MutableState) payment);
                unit = Unit.INSTANCE;
                break;
            case 1:
                ((Function4) source).invoke((VersionInfo) onResult, this.inputState, this.loadingState, (MutableState) payment);
                unit = Unit.INSTANCE;
                break;
            default:
                AppState appState = (AppState) source;
                Function2 function2 = (Function2) onResult;
                PaymentState paymentState = (PaymentState) payment;
                User currentUser = appState.getCurrentUser();
                // A null user yields id 0, so a missing user and a zero-id user both get the
                // user_info_invalid message.
                int id = currentUser != null ? currentUser.getId() : 0;
                if (id == 0) {
                    function2.invoke(Localization.INSTANCE.translate("common.user_info_invalid"), false);
                    return Unit.INSTANCE;
                } else if (StringsKt.isBlank((String) this.inputState.getValue())) {
                    // Blank means empty or whitespace only, so input such as two spaces is
                    // rejected here before any request.
                    function2.invoke(Localization.INSTANCE.translate("payment.redeem_code_empty"), false);
                    return Unit.INSTANCE;
                } else {
                    MutableState mutableState = this.loadingState;
                    paymentState.verifyRedeemCode((String) this.inputState.getValue(), id, new PaymentResponseHandler(function2, 2));
                    // These resets run right after verifyRedeemCode returns, not from the handler.
                    // The code is read as an argument before the input is cleared, so swapping
                    // these steps would submit an empty string.
                    mutableState.setValue(false);
                    this.inputState.setValue("");
                    unit = Unit.INSTANCE;
                    break;
                }
        }
        return unit;
    }

    /**
     * Used for variants 0 and 1, and it stores the third MutableState in payment.
     */
    public RedeemCodeAction(Function4 function, VersionInfo versionInfo, MutableState state, MutableState state1, MutableState state2, int variant) {
        this.variant = variant;
        this.source = function;
        this.onResult = versionInfo;
        this.inputState = state;
        this.loadingState = state1;
        this.payment = state2;
    }
}
