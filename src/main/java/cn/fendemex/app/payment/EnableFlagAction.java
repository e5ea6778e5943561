package cn.fendemex.app.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lb.e_2;

/**
 * PendingPaymentStore 创建解码器时使用的配置函数。
 */
public final class EnableFlagAction implements Function1 {
  public EnableFlagAction() {
    super();
  }

  /**
   * A null builder throws NullPointerException; otherwise it is changed in place and Unit is
   * returned.
   */
  @Override
  public final Object invoke(final Object $this$create) {
    ((e_2) $this$create).getClass();
    ((e_2) $this$create).c = true;
    return Unit.INSTANCE;
  }
}
