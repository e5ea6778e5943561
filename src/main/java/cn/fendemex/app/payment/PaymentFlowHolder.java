/*
 * Holds the latest payment callback result in a process-wide state flow, where null means none,
 * and exposes a read-only view for collectors.
 */
package cn.fendemex.app.payment;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * 支付回调结果的全局持有者。
 */
public abstract class PaymentFlowHolder {
    public static final MutableStateFlow resultFlow = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow resultStateFlow = FlowKt.asStateFlow(resultFlow);
}
