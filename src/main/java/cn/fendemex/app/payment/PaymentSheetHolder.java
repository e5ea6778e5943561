package cn.fendemex.app.payment;

import com.stripe.android.paymentsheet.PaymentSheet;

import kotlinx.coroutines.flow.k3;
import kotlinx.coroutines.flow.u2_2;

/**
 * PaymentSheet 全局持有者，用于管理 Stripe 支付表单和结果。
 */
public abstract class PaymentSheetHolder {
    /**
     * Not final and starts as null, so it can be replaced at any time.
     */
    public static PaymentSheet paymentSheet;
    /**
     * Holds null until a result is stored.
     */
    public static final k3 resultFlow = kotlinx.coroutines.flow.j.b(null);
    public static final u2_2 resultStateFlow = kotlinx.coroutines.flow.j.e(resultFlow);
}
