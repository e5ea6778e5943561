/*
 * Collects PaymentSheetResult values from a flow and turns each one into a localized toast whose
 * text and length depend on the result type. It then sets PaymentSheetHolder.resultFlow to null. A
 * null value returns before any toast or reset, so an empty result costs nothing.
 */
package cn.fendemex.app.screens.user;

import android.content.Context;
import android.widget.Toast;

import cn.fendemex.app.Localization;
import cn.fendemex.app.payment.PaymentSheetHolder;

import com.stripe.android.paymentsheet.PaymentSheetResult;


import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;


/**
 * Shows a toast for each PaymentSheetResult and then clears the stored result.
 */
public final class PaymentSheetResultCollector implements FlowCollector {
    /**
     * The context is used only to show the toasts and is held for as long as the collector lives.
     */
    public final Context context;

    public PaymentSheetResultCollector(Context context) {
        this.context = context;
    }

    @Override
    public Object emit(Object result, Continuation continuation) {
        PaymentSheetResult psResult = (PaymentSheetResult) result;
        // A null value means there is no pending result, so nothing is shown and the flow is not
        // reset.
        if (psResult == null) return Unit.INSTANCE;
        if (psResult instanceof PaymentSheetResult.Completed) {
            // Success and failure toasts use the long duration, and a cancel uses the short one.
            Toast.makeText(context, Localization.INSTANCE.translate("payment.stripe_pay_success"), Toast.LENGTH_LONG).show();
        } else if (psResult instanceof PaymentSheetResult.Canceled) {
            Toast.makeText(context, Localization.INSTANCE.translate("payment.stripe_pay_canceled"), Toast.LENGTH_SHORT).show();
        } else {
            // A result that is not Completed, Canceled or Failed throws NoWhenBranchMatchedException
            // before the reset.
            if (!(psResult instanceof PaymentSheetResult.Failed)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) psResult;
            String msg = failed.getError().getLocalizedMessage();
            // A failure with no localized message formats the failure text with an empty string
            // instead of null.
            Toast.makeText(context, Localization.INSTANCE.format("payment.stripe_pay_failed", msg != null ? msg : ""), Toast.LENGTH_LONG).show();
        }
        kotlinx.coroutines.flow.MutableStateFlow resultFlow = PaymentSheetHolder.resultFlow;
        PaymentSheetResult previous = (PaymentSheetResult) resultFlow.getValue();
        // The flow is cleared only after a toast has been shown, and only for results that reached
        // one of the three branches.
        resultFlow.setValue(null);
        return Unit.INSTANCE;
    }
}
