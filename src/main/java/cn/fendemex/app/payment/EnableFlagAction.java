/*
 * Configures a kotlinx JSON builder to ignore unknown keys, so PendingPaymentStore can decode
 * stored records that carry extra fields.
 */
package cn.fendemex.app.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

/**
 * PendingPaymentStore 创建解码器时使用的配置函数。
 */
public final class EnableFlagAction implements Function1 {
  public EnableFlagAction() {
    super();
  }

  @Override
  public final Object invoke(final Object $this$create) {
    ((JsonBuilder) $this$create).getClass();
    ((JsonBuilder) $this$create).setIgnoreUnknownKeys(true);
    return Unit.INSTANCE;
  }
}
