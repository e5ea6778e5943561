package cn.fendemex.app.payment

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import cn.fendemex.app.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * WeChat's callback activities. The SDK's classes carry no stack maps, so Robolectric instruments
 * them (which computes the frames) for the JVM's verifier to take them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class WeChatCallbackTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The intent WeChat sends back after a payment: built by the SDK's own channel, as WeChat's side. */
    private fun payResultFromWeChat(errCode: Int, extData: String): Intent {
        val weChat = object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }
        val bundle = Bundle().also { PayResp().apply { this.errCode = errCode; this.extData = extData }.toBundle(it) }
        assertTrue(MMessageActV2.send(weChat, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            this.bundle = bundle
            content = "weixin://sendresp"
        }))
        return shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    }

    @Test
    fun thePayResultReachesThePaymentFlowWithItsOrderAndTheCallbackCloses() {
        for (name in listOf("WXPayEntryActivity", "WXEntryActivity")) {
            assertNotNull(name, app.packageManager.resolveActivity(Intent().setClassName(app, "cn.fendemex.app.wxapi.$name"), 0))
        }
        // An intent that is not WeChat's is not handled
        PaymentFlowHolder.resultFlow.value = null
        val stranger = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent(app, WXPayEntryActivity::class.java)).create()
        assertTrue(stranger.get().isFinishing)
        assertNull(PaymentFlowHolder.resultFlow.value)

        val paid = Robolectric.buildActivity(WXPayEntryActivity::class.java, payResultFromWeChat(0, "fendemex_order:42")).create()
        assertTrue(paid.get().isFinishing)
        assertEquals(WechatPaymentResult(orderId = 42, errorCode = 0), PaymentFlowHolder.resultFlow.value)
        // A cancelled payment, tagged with no order
        Robolectric.buildActivity(WXPayEntryActivity::class.java, payResultFromWeChat(-2, "")).create()
        assertEquals(WechatPaymentResult(orderId = null, errorCode = -2), PaymentFlowHolder.resultFlow.value)
    }
}
