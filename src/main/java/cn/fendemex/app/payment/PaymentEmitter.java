/*
 * Collects emitted values in one of two modes chosen by kind. In mode 0 it takes a payment
 * callback result and loads the user's pending payment from PendingPaymentStore. For a pay type 2
 * record it tracks and checks that payment on the confirmation state, then clears the shared
 * result flow. In any other mode it handles a session-invalid event: it logs the current route,
 * records a logout analytics event and hands a navigation action to the platform logout cleanup.
 */
package cn.fendemex.app.payment;

import androidx.compose.runtime.MutableState;

import app.analytics.AnalyticsTracker;

import cn.fendemex.app.AndroidAppHooks;
import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.PendingAppPayment;
import cn.fendemex.app.ui.NavStateAction;
import cn.fendemex.app.viewmodel.AppPaymentConfirmationState;

import com.google.android.gms.internal.mlkit_vision_common.v6_2;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow 收集器：kind 为 0 时处理支付回调结果并确认对应的待处理订单，
 * 否则处理会话失效事件并强制登出。
 */
public final class PaymentEmitter implements FlowCollector {
  public final int kind;
  /**
   * The three Object fields change meaning with kind: in mode 0 they are the user id, the store
   * and the confirmation state; otherwise they are app hooks, the route state and another mutable
   * state.
   */
  public final Object userId;
  public final Object source;
  public final Object state;

  public PaymentEmitter(final Object userId, final int kind, final Object source, final Object state) {
    super();
    this.kind = kind;
    this.userId = userId;
    this.source = source;
    this.state = state;
  }

  @Override
  public final Object emit(final Object value, final Continuation $completion) {
    final int kind = this.kind;
    final Object state = this.state;
    final Object userId = this.userId;
    final Object source = this.source;
    switch (kind) {
      case 0: {
          final WechatPaymentResult result = (WechatPaymentResult) value;
          final AppPaymentConfirmationState confirmation = (AppPaymentConfirmationState) state;
          // Null is the cleared value of the result flow and is ignored, so the clear below does
          // not cause a second confirmation.
          if (result == null) {
              return Unit.INSTANCE;
          }
          final Integer id = (Integer) userId;
          final PendingAppPayment payment;
          if (id != null) {
              payment = ((PendingPaymentStore) source).loadForUser(id.intValue());
          } else {
              payment = null;
          }
          // Only pay type 2 records react to a callback; with no user or no valid record nothing
          // is confirmed, but the result is still consumed below.
          if (payment != null && payment.getPayType() == 2) {
              final Integer orderId = result.getOrderId();
              if (orderId != null) {
                  // 回调带订单号时只确认同一订单
                  if (orderId.intValue() == payment.getOrderId()) {
                      confirmation.track(payment);
                      confirmation.checkPayment();
                  }
              } else {
                  confirmation.track(payment);
                  confirmation.checkPayment();
              }
          }
          // compareAndSet clears the flow only if it still holds this result, so a newer result
          // posted in the meantime is kept for the next emission.
          PaymentFlowHolder.resultFlow.compareAndSet(result, null);
          return Unit.INSTANCE;
      }
      default: {
          final MutableState routeState = (MutableState) source;
          v6_2.a("session invalid event received routeBefore=" + (AppRoute) routeState.getValue());
          System.out.println("AppNavHost: 账号已在其他设备登录，强制登出");
          boolean initialized$iv = AnalyticsTracker.initialized;
          AnalyticsTracker.track("auth_logout", MapsKt.mapOf(TuplesKt.to("reason", "kicked")));
          final NavStateAction action = new NavStateAction((MutableState) state, routeState, 26);
          ((AndroidAppHooks) userId).onLogoutPlatformCleanup(action);
          return Unit.INSTANCE;
      }
    }
  }
}
