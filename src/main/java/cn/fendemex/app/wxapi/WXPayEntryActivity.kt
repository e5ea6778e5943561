package cn.fendemex.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.fendemex.app.payment.PaymentFlowHolder
import cn.fendemex.app.payment.WechatPaymentResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.AppLogger

/**
 * 微信支付结果回调 Activity。
 * 支付结果通过 PaymentFlowHolder 通知支付流程。
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Assigned in onCreate before any intent is handled; onNewIntent relies on that.
     */
    lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        handleWxIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent() returning the latest callback intent rather than the one that created
        // the activity.
        setIntent(intent)
        handleWxIntent(intent)
    }

    fun handleWxIntent(intent: Intent?) {
        // Any exception from handleIntent counts as unhandled, so the activity still finishes.
        val handled = runCatching {
            intent != null && wxApi.handleIntent(intent, this)
        }.getOrDefault(false)
        if (!handled) {
            finish()
        }
    }

    /**
     * Requests are not served here; the screen just closes.
     */
    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is PayResp) {
            AppLogger.logger.i("微信支付回调 status=${resp.errCode}")
            // For example, "fendemex_order:42" gives 42; a missing or non-numeric extData gives
            // null.
            val orderId = resp.extData
                ?.removePrefix("fendemex_order:")
                ?.toIntOrNull()
            PaymentFlowHolder.resultFlow.tryEmit(
                WechatPaymentResult(orderId = orderId, errorCode = resp.errCode),
            )
        }
        // Runs for every response, payment or not, so the activity never stays open.
        finish()
    }
}
