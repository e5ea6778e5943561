package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.Localization
import cn.fendemex.app.MainActivity
import cn.fendemex.app.viewmodel.AppState
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.AppLogger
import kotlin.coroutines.resume

/**
 * Operator one-key login (Aliyun number authentication) for the login screen. The SDK is set up by
 * initOneKeyLogin (OneKeyLoginInitializer.initOneKeyLogin$default) and released by
 * OneKeyLoginDisposer; both work on the fields below. Every SDK result reaches [keyStore] and from
 * there the callbacks of the latest initOneKeyLogin call.
 */
class AliOneKeyLoginHelper(@JvmField val activity: MainActivity) : OneKeyLoginInitializer {

    @JvmField var authHelper: PhoneNumberAuthHelper? = null

    /** Receives every SDK result; rebuilt by each initOneKeyLogin call. */
    @JvmField var keyStore: TokenResultListener? = null

    /** The number-authentication secret issued for this app (not in the sources). */
    @JvmField var authKey: String = ""

    /** The SDK has been created and configured. */
    @JvmField var preloadDone: Boolean = false

    /** Result of the last successful pre-login, and the number text it gave; null until then. */
    @JvmField var sessionToken: String? = null
    @JvmField var sessionSecret: String? = null

    @JvmField var onTokenReceived: ((String) -> Unit)? = null
    @JvmField var onLoginResult: ((String, String) -> Unit)? = null
    @JvmField var onCleared: ((String) -> Unit)? = null

    /** True once a one-key login has been accepted by the server. */
    @JvmField val loginState: MutableState<Boolean> = mutableStateOf(false)

    private var releaseOnUnbind = false

    /** Texts of the operator's authorization page. */
    fun configureAuthUi() {
        authHelper?.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavText(Localization.translate("app_name_fendemex"))
                .setLogBtnText(Localization.translate("login.login_one_click_sim"))
                .setSwitchAccText(Localization.translate("login.login_other_phone"))
                .create()
        )
    }

    /** Closes the authorization page, if one is open. */
    suspend fun quitAuthPage() {
        withContext(Dispatchers.Main) {
            authHelper?.quitLoginPage()
        }
    }

    override fun initOneKeyLogin(
        loginStateCallback: (String) -> Unit,
        sdkInitCallback: (String, String) -> Unit,
        preLoginCallback: (String) -> Unit,
    ) {
        OneKeyLoginInitializer.`initOneKeyLogin$default`(this, loginStateCallback, sdkInitCallback, preLoginCallback, 0)
    }

    override fun bind(shouldRelease: Boolean) {
        releaseOnUnbind = shouldRelease
    }

    override fun unbind() {
        OneKeyLoginDisposer(releaseOnUnbind, this).dispose()
    }

    /**
     * Sets up and pre-logs in; returns null when one-key login can be used, otherwise the failure
     * message.
     */
    suspend fun prepare(appState: AppState): String? = suspendCancellableCoroutine { continuation ->
        initOneKeyLogin(
            loginWithToken(appState),
            { code, message -> if (continuation.isActive) continuation.resume(message.ifEmpty { code }) },
            { if (continuation.isActive) continuation.resume(null) },
        )
    }

    /**
     * Opens the authorization page, reusing a pre-login that already succeeded. The token it gives
     * logs in through AppState.oneClickLogin.
     */
    override fun login(appState: AppState, onResult: (String, String) -> Unit) {
        OneKeyLoginInitializer.`initOneKeyLogin$default`(
            this,
            loginWithToken(appState),
            onResult,
            { _: String -> authHelper?.getLoginToken(activity, AUTH_PAGE_TIMEOUT_MILLIS) },
            8,
        )
    }

    private fun loginWithToken(appState: AppState): (String) -> Unit = { token ->
        AppLogger.debug("aliyun--获取到登录token")
        appState.oneClickLogin(token) { loginState.value = true }
    }

    /** A success result: the pre-login passed, the page opened, or a login token arrived. */
    internal fun onTokenSuccess(ret: String) {
        val result = parse(ret)
        when (result.code) {
            ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS -> {
                AppLogger.debug("aliyun--预登录成功")
                sessionToken = ret
                sessionSecret = result.msg
                onCleared?.invoke(result.msg)
            }
            ResultCode.CODE_START_AUTHPAGE_SUCCESS -> AppLogger.debug("aliyun--授权页已拉起")
            ResultCode.CODE_SUCCESS -> {
                authHelper?.quitLoginPage()
                onTokenReceived?.invoke(result.token)
            }
            else -> AppLogger.debug("aliyun--回调: ${result.code}")
        }
    }

    /**
     * A failure: the pre-login result is dropped, the page closed, and onLoginResult gets the code
     * and the whole result text (handleLoginError reads code and msg from it).
     */
    internal fun onTokenFailed(ret: String) {
        val result = parse(ret)
        AppLogger.warn("aliyun--失败: ${result.code} ${result.msg}")
        sessionToken = null
        sessionSecret = null
        authHelper?.quitLoginPage()
        onLoginResult?.invoke(result.code, ret)
    }

    private class Result(val code: String, val msg: String, val token: String)

    private fun parse(ret: String): Result {
        val json = runCatching { LoginErrorCodes.apiServiceLazy.parseToJsonElement(ret).jsonObject }.getOrNull()
        fun field(name: String) = json?.get(name)?.let { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }.orEmpty()
        return Result(field("code"), field("msg"), field("token"))
    }

    /** The SDK's listener; hands each result to the helper. */
    class TokenListener(private val helper: AliOneKeyLoginHelper) : TokenResultListener {
        override fun onTokenSuccess(ret: String) = helper.onTokenSuccess(ret)
        override fun onTokenFailed(ret: String) = helper.onTokenFailed(ret)
    }

    private companion object {
        const val AUTH_PAGE_TIMEOUT_MILLIS = 5000
    }
}

/** [AliOneKeyLoginHelper.prepare] for the helper held as the interface (the login home's). */
suspend fun OneKeyLoginInitializer.prepare(appState: AppState): String? = (this as AliOneKeyLoginHelper).prepare(appState)
