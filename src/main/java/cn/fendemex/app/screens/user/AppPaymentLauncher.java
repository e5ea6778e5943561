/*
 * Starts an Alipay or WeChat app payment for the order held in the payment state and reports
 * progress through resultCallback as a localized message. Both launch methods first resolve the
 * payment through pendingPaymentOfType. That method checks the payment belongs to the signed-in
 * user and has the requested pay type, writes it to a per-user SharedPreferences entry and has the
 * confirmation state track it. Alipay then hands off to a coroutine tied to the activity
 * lifecycle. WeChat builds and sends a PayReq synchronously through the static AppHelper.wxApi,
 * creating it on first use, and undoes the stored entry and confirmation when the request is not
 * sent.
 */
package cn.fendemex.app.screens.user;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import cn.fendemex.app.Localization;
import cn.fendemex.app.model.AlipayAppResponse;
import cn.fendemex.app.model.PaymentModelKt;
import cn.fendemex.app.model.PendingAppPayment;
import cn.fendemex.app.model.User;
import cn.fendemex.app.model.WechatPayAppResponse;
import cn.fendemex.app.payment.PendingPaymentStore;
import cn.fendemex.app.util.AppHelper;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PaymentState;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.SerializationStrategy;

import logging.AppLogger;

public final class AppPaymentLauncher implements PaymentLauncher {
    public final Context context;
    public final PaymentState paymentState;
    public final AppState appState;
    /**
     * Receives a message and a flag; every call in this class passes false as the flag.
     */
    public final Function2<String, Boolean, Unit> resultCallback;
    /**
     * May be null; launchAlipay then refuses to start because it needs the activity's lifecycle
     * scope, while launchWechatPay never reads this field.
     */
    public final ComponentActivity activity;
    /**
     * Built from context in the constructor; pendingPaymentOfType writes through its preferences
     * and json, and the WeChat failure path clears through it.
     */
    public final PendingPaymentStore paymentStore;

    public AppPaymentLauncher(Context context, PaymentState paymentState, AppState appState, Function2<String, Boolean, Unit> resultCallback, ComponentActivity activity) {
        this.context = context;
        this.paymentState = paymentState;
        this.appState = appState;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.paymentStore = new PendingPaymentStore(context);
    }

    public final void launchAlipay(AlipayAppResponse params) {
        // Parameters and activity are checked before the payment is resolved, so a request that
        // cannot start never writes or tracks anything.
        if (!PaymentModelKt.isValidForAlipayPayment(params) || this.activity == null) {
            this.resultCallback.invoke(Localization.INSTANCE.translate("payment.param_invalid"), false);
            return;
        }
        // This method asks for pay type 1; a payment of another type or another user yields null
        // and the same invalid-parameter message.
        PendingAppPayment pendingPayment = pendingPaymentOfType(1);
        if (pendingPayment == null) {
            this.resultCallback.invoke(Localization.INSTANCE.translate("payment.param_invalid"), false);
            return;
        }
        // The payment runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed, and this method returns before any result arrives.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> LaunchAlipayPaymentKt.launchAlipayPayment(this.activity, params, this.resultCallback, this.paymentState, pendingPayment, continuation));
    }

    public final void launchWechatPay(WechatPayAppResponse params) {
        // Unlike launchAlipay, the payment is stored and tracked before the parameters are
        // validated, so every failure below must reach the cleanup at the end.
        PendingAppPayment pendingPayment = pendingPaymentOfType(2);
        if (pendingPayment == null) {
            this.resultCallback.invoke(Localization.INSTANCE.translate("payment.param_invalid"), false);
            return;
        }
        int orderId = pendingPayment.getOrderId();
        Context ctx = this.context;
        // Stays false unless sendReq reports success; invalid parameters, a missing client, no API
        // instance or any exception all end in the failure branch.
        boolean launched = false;
        if (!PaymentModelKt.isValidForWechatPay(params)) {
            AppLogger.INSTANCE.warn("微信支付参数无效");
        } else {
            try {
                // Created and registered with this response's app id only while the static field
                // is null; later calls reuse the existing instance whatever app id they carry.
                if (AppHelper.wxApi == null) {
                    String appId = params.getAppId();
                    try {
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ctx, appId, true);
                        AppHelper.wxApi = iwxapi;
                        if (iwxapi != null) {
                            iwxapi.registerApp(appId);
                        }
                        AppLogger.INSTANCE.info("微信支付SDK初始化成功");
                    } catch (Exception e) {
                        AppLogger.INSTANCE.error("微信支付SDK初始化失败", new Object[0], e);
                    }
                }
                IWXAPI wxApi = AppHelper.wxApi;
                // A null API also passes this check, but sendApi is then null and sent stays
                // false, so the outcome matches a missing client.
                if (wxApi == null || wxApi.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    req.appId = params.getAppId();
                    req.partnerId = params.getPartnerId();
                    req.prepayId = params.getPrepayId();
                    req.packageValue = params.getPackageValue();
                    req.nonceStr = params.getNonceStr();
                    req.timeStamp = params.getTimeStamp();
                    req.sign = params.getSign();
                    // Tags the request with the order id, e.g. order 42 gives "fendemex_order:42".
                    req.extData = "fendemex_order:" + orderId;
                    IWXAPI sendApi = AppHelper.wxApi;
                    boolean sent = false;
                    if (sendApi != null) {
                        sent = sendApi.sendReq(req);
                    }
                    AppLogger.INSTANCE.info("调起微信支付: " + (sent ? "成功" : "失败"));
                    launched = sent;
                } else {
                    AppLogger.INSTANCE.warn("未安装微信客户端");
                }
            } catch (Exception e2) {
                AppLogger.INSTANCE.error("调起微信支付异常", new Object[0], e2);
            }
        }
        // On success the payment stays stored and tracked; the message only says WeChat is being
        // opened.
        if (launched) {
            this.resultCallback.invoke(Localization.INSTANCE.translate("common.wechat_pay_launching"), false);
            return;
        }
        this.resultCallback.invoke(Localization.INSTANCE.translate("common.wechat_pay_launch_failed"), false);
        // Passes the payment to clearIfMatches and resets the confirmation, the counterparts of
        // the write and track done in pendingPaymentOfType.
        this.paymentStore.clearIfMatches(pendingPayment);
        this.paymentState.getAppPaymentConfirmation().reset();
    }

    /**
     * Returns null when no payment is held, nobody is signed in, the payment belongs to another
     * user, its type differs from payType, or the preferences write fails.
     */
    public final PendingAppPayment pendingPaymentOfType(int payType) {
        PaymentState paymentState = this.paymentState;
        // A payment already awaiting confirmation takes precedence over the newly created one.
        PendingAppPayment pendingPayment = paymentState.getAppPaymentConfirmation().getPendingPayment();
        if (pendingPayment == null) {
            pendingPayment = paymentState.getCreatedAppPayment();
        }
        if (pendingPayment == null) {
            return null;
        }
        User currentUser = this.appState.getCurrentUser();
        if (currentUser == null || pendingPayment.getUserId() != currentUser.getId()) {
            pendingPayment = null;
        }
        if (pendingPayment == null || pendingPayment.getPayType() != payType) {
            return null;
        }
        // Persist the pending payment per user before tracking it
        PendingPaymentStore paymentStore = this.paymentStore;
        SharedPreferences.Editor editor = paymentStore.preferences.edit();
        // One entry per user, e.g. user 7 is stored under "user_7", so a later payment for the
        // same user overwrites the earlier one.
        String key = "user_" + pendingPayment.getUserId();
        kotlinx.serialization.json.Json json = paymentStore.json;
        // commit writes synchronously and returns false on failure; null is then returned before
        // tracking, so nothing is tracked that was not stored.
        if (!editor.putString(key, json.encodeToString((SerializationStrategy) PendingAppPayment.Companion.serializer(), pendingPayment)).commit()) {
            return null;
        }
        // Reached only after the write succeeded.
        paymentState.getAppPaymentConfirmation().track(pendingPayment);
        return pendingPayment;
    }
}
