/*
 * Logs the current login flag, then starts IM setup only when the flag is true, a user is loaded,
 * and the user's IM info has a non-null sdkAppId and a non-blank userSig.
 */
package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.viewmodel.AppState

/**
 * Initializes IM when the user is logged in and has IM info.
 */
internal class LoginImInitializer(
    private val appState: AppState,
    private val hooks: ToastDisplay,
    private val isLoggedIn: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        println("AppNavHost: 登录状态变更: ${readFlag(isLoggedIn)}")
        if (readFlag(isLoggedIn) && appState.currentUser != null &&
            appState.userImInfo?.sdkAppId != null &&
            !appState.userImInfo?.userSig.isNullOrBlank()
        ) {
            (hooks as AndroidAppHooks).startImInit()
        }
    }
}
