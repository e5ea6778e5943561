// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper, the operator one-key sign-in SDK
// (Aliyun number authentication), which can't be had here. One-key login asks the mobile operator's
// gateway, over the SIM's data connection, for the number of this phone; no such gateway can be
// reached from here, so the environment check always fails: with no ready SIM card it reports
// CODE_ERROR_NO_SIM_FAIL, otherwise CODE_ERROR_ENV_CHECK_FAIL. A login-token request runs the same
// check first and so fails the same way; no authorization page is ever opened. Results reach the
// TokenResultListener on the main thread, as JSON text {code, msg}.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import org.json.JSONObject

class PhoneNumberAuthHelper private constructor(private val context: Context) {

    private var listener: TokenResultListener? = null
    private var sdkInfo: String? = null
    private var uiConfig: AuthUIConfig? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The app's secret for the service; kept, the check never gets as far as using it. */
    fun setAuthSDKInfo(info: String?) {
        sdkInfo = info
    }

    fun setAuthUIConfig(config: AuthUIConfig?) {
        uiConfig = config
    }

    /** Checks whether one-key login can be used here; the outcome goes to the listener. */
    fun checkEnvAvailable(type: Int) {
        report(environmentFailure())
    }

    /** Asks for a login token, which would open the authorization page once the check passes. */
    fun getLoginToken(context: Context?, timeoutMillis: Int) {
        report(environmentFailure())
    }

    /** Closes the authorization page; none is open, so there is nothing to close. */
    fun quitLoginPage() {}

    private fun environmentFailure(): JSONObject {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simReady = telephony?.simState == TelephonyManager.SIM_STATE_READY
        return if (!simReady) {
            JSONObject().put("code", ResultCode.CODE_ERROR_NO_SIM_FAIL).put("msg", "No SIM card is ready")
        } else {
            JSONObject().put("code", ResultCode.CODE_ERROR_ENV_CHECK_FAIL)
                .put("msg", "The operator's sign-in gateway can't be reached")
        }
    }

    private fun report(result: JSONObject) {
        val target = listener ?: return
        mainHandler.post { target.onTokenFailed(result.toString()) }
    }

    companion object {
        private var instance: PhoneNumberAuthHelper? = null

        /** The one helper of the process; each call makes [listener] the one that gets results. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper {
            val helper = instance ?: PhoneNumberAuthHelper(context.applicationContext ?: context).also { instance = it }
            helper.listener = listener
            return helper
        }
    }
}
