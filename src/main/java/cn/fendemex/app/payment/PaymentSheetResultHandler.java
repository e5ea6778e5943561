/*
 * Posts each PaymentSheet result into PaymentSheetHolder's result flow.
 */
package cn.fendemex.app.payment;

import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;

/**
 * PaymentSheet 结果处理器，将结果发射到 StateFlow。
 */
public final class PaymentSheetResultHandler implements PaymentSheetResultCallback {
  @Override
  public final void onPaymentSheetResult(final PaymentSheetResult paymentSheetResult) {
    paymentSheetResult.getClass();
    // compareAndSet from null stores the result only when none is pending, so an unconsumed
    // earlier result is kept and this one is dropped.
    PaymentSheetHolder.resultFlow.compareAndSet(null, paymentSheetResult);
  }
}
