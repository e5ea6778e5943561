/*
 * Runs one-key login startup. initSdk checks privacy consent and the network, pre-initializes the
 * WeChat SDK, and then hands three callbacks to oneKeyLogin.initOneKeyLogin, but only when
 * supportsOneKeyLogin is true. isSdkLoading is the shared flag the UI waits on. Every early exit
 * clears it, and so do the failure and pre-login callbacks, but the token callback does not.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.AppState

internal class OneKeyLoginInitCoroutine(
    private val isAgreed: MutableState<Boolean>,
    private val isSdkLoading: MutableState<Boolean>,
    private val isNetworkAvailable: suspend () -> Boolean,
    private val onInitWeChatSdk: () -> Unit,
    private val supportsOneKeyLogin: Boolean,
    private val oneKeyLogin: OneKeyLoginInitializer,
    private val appState: AppState,
    private val onLoginSuccess: (String) -> Unit,
    private val showToast: (String) -> Unit,
    private val onPhoneLoginClick: () -> Unit,
    private val maskedPhoneNumber: MutableState<String?>
) {
    /**
     * On the supported path this method leaves isSdkLoading true. Only the failure or pre-login
     * callback clears it.
     */
    suspend fun initSdk() {
        // 仅在用户同意隐私政策后才初始化SDK
        if (!isAgreed.value) {
        println("LoginHome: 用户未同意隐私政策，跳过SDK初始化")
        isSdkLoading.value = false
        return
    }

    // 无网络时跳过 SDK 初始化
    if (!isNetworkAvailable()) {
        println("LoginHome: 无网络连接，跳过SDK初始化")
        isSdkLoading.value = false
        return
    }

    // 预初始化微信 SDK
    onInitWeChatSdk()

    // 仅在支持一键登录的平台才初始化SDK
    if (supportsOneKeyLogin) {
        // 设置 SDK 初始化回调，等待结果
        val sdkInitCallback: (String, String) -> Unit =
            { errorMessage, permission ->
                onSdkInitFailed(showToast, onPhoneLoginClick, isSdkLoading, errorMessage, permission)
            }
        val preLoginCallback: (String) -> Unit = { phoneScripts ->
            preLoginComplete(maskedPhoneNumber, isSdkLoading, phoneScripts)
        }
        
        oneKeyLogin.initOneKeyLogin(
            { token: String ->
                onOneKeyLoginSuccess(appState, onLoginSuccess, token)
            },
            sdkInitCallback,
            preLoginCallback
        )
    } else {
        // 不支持一键登录，直接结束加载状态
        println("LoginHome: 平台不支持一键登录，跳过SDK初始化")
        isSdkLoading.value = false
    }
}

/**
 * callbackParam receives the second value of sdkInitCallback, which is named permission there.
 * Loading is cleared before handleLoginError runs, so the loading state ends even if that handler
 * moves to phone login.
 */
private fun onSdkInitFailed(
    showToast: (String) -> Unit,
    onPhoneLoginClick: () -> Unit,
    isSdkLoading: MutableState<Boolean>,
    errorMessage: String,
    callbackParam: String
) {
    println("LoginHome: SDK初始化/预登录失败: $errorMessage $callbackParam")
    isSdkLoading.value = false
    handleLoginError(errorMessage, callbackParam, showToast, onPhoneLoginClick)
}

/**
 * An empty scripts string is stored as null and a non-empty one is stored unchanged, so null
 * stands for no masked number.
 */
private fun preLoginComplete(
    maskedPhoneNumber: MutableState<String?>,
    isSdkLoading: MutableState<Boolean>,
    scripts: String
) {
    println("LoginHome: 预登录完成")
    // 处理预登录结果，获取脱敏手机号
    maskedPhoneNumber.value = scripts.takeIf { it.isNotEmpty() }
    isSdkLoading.value = false
}

/**
 * onLoginSuccess runs only inside appState.oneClickLogin's completion lambda and gets the same
 * token. This path leaves isSdkLoading untouched.
 */
private fun onOneKeyLoginSuccess(
    appState: AppState,
    onLoginSuccess: (String) -> Unit,
    loginToken: String
) {
    println("LoginHome: 一键登录成功")
    appState.oneClickLogin(loginToken) {
        onLoginSuccess(loginToken)
    }
}
}
