/*
 * Supplies a no-argument callback that returns the result of completeUnit on the final payment
 * effect body class.
 */
package cn.fendemex.app.payment;

import kotlin.jvm.functions.Function0;

public final class PaymentObserverDefault implements Function0 {
  public PaymentObserverDefault() {
    super();
  }

  @Override
  public final Object invoke() {
    return AndroidPaymentObserverKt$AndroidPaymentObserver$3$1.completeUnit();
  }
}
