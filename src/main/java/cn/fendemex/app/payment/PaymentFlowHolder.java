package cn.fendemex.app.payment;

import kotlinx.coroutines.flow.k3;
import kotlinx.coroutines.flow.u2_2;

/**
 * 支付回调结果的全局持有者。
 */
public abstract class PaymentFlowHolder {
    /**
     * Starts as null, and PaymentEmitter resets it to null after handling a result.
     */
    public static final k3 resultFlow = kotlinx.coroutines.flow.j.b(null);
    public static final u2_2 resultStateFlow = kotlinx.coroutines.flow.j.e(resultFlow);
}
