/*
 * Keeps a process-wide PaymentSheet reference and a state flow for its latest result, where null
 * means no result is pending; writers and collectors share these statics.
 */
package cn.fendemex.app.payment;

import com.stripe.android.paymentsheet.PaymentSheet;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * PaymentSheet 全局持有者，用于管理 Stripe 支付表单和结果。
 */
public abstract class PaymentSheetHolder {
    public static PaymentSheet paymentSheet;
    public static final MutableStateFlow resultFlow = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow resultStateFlow = FlowKt.asStateFlow(resultFlow);
}
