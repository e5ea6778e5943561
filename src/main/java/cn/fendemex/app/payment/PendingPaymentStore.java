/*
 * Reads and removes pending app payment records, stored as JSON strings in a private
 * SharedPreferences file under one key per user of the form user_<id>. loadForUser decodes and
 * validates a record. clearIfMatches deletes it only when the stored order matches the given one.
 */
package cn.fendemex.app.payment;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fendemex.app.model.PendingAppPayment;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * 待处理支付存储，使用 SharedPreferences 持久化支付订单。
 */
public final class PendingPaymentStore {
  public final SharedPreferences preferences;
  public final Json json;

  /**
   * 创建待处理支付存储。
   * @param context Android 上下文
   */
  public PendingPaymentStore(final Context context) {
    super();
    context.getClass();
    // Mode 0 is Context.MODE_PRIVATE, and the preferences are obtained through the application
    // context.
    this.preferences = context.getApplicationContext().getSharedPreferences("pending_app_payment", 0);
    this.json = JsonKt.Json(Json.Default, new EnableFlagAction());
  }

  public final PendingAppPayment loadForUser(final int userId) {
    Object value;
    // Any decoding failure, such as malformed JSON, is caught and returned as null, the same as
    // having no record.
    try {
      Result.Companion companion = Result.Companion;
      // For user 42 the key read is user_42; if no string is stored, null is returned at once.
      final String raw = this.preferences.getString("user_" + userId, null);
      if (raw == null) {
        return null;
      }
      final Json codec = this.json;
      codec.getClass();
      Object decoded = codec.decodeFromString((DeserializationStrategy) PendingAppPayment.Companion.serializer(), raw);
      final PendingAppPayment pending = (PendingAppPayment) decoded;
      // 只接受属于该用户、订单号有效且支付类型为 1 或 2 的记录
      if (pending.getUserId() == userId && pending.getOrderId() > 0) {
        final int payType = pending.getPayType();
        // Out-of-range types are dropped: payType 0 or 3 gives null, while 1 or 2 keeps the
        // record.
        if (1 > payType || payType >= 3) {
          decoded = null;
        }
      } else {
        decoded = null;
      }
      value = (PendingAppPayment) decoded;
    } catch (final Throwable e) {
      Result.Companion companion = Result.Companion;
      value = null;
    }
    return (PendingAppPayment) value;
  }

  public final void clearIfMatches(final PendingAppPayment payment) {
    payment.getClass();
    final PendingAppPayment current = this.loadForUser(payment.getUserId());
    // Clearing is skipped when the stored record is absent, invalid or for a different order, so a
    // call for one order cannot delete another order saved for the same user.
    if (current != null && current.getOrderId() == payment.getOrderId()) {
      this.preferences.edit().remove("user_" + payment.getUserId()).apply();
    }
  }
}
