/*
 * Attempts an automatic login only while the login flag reads false, and turns the outcome into
 * shared Compose state. On success it records an analytics event, asks for the current user info,
 * sets the login flag, routes to HOME and marks the login successful. On failure it records a
 * failed event with stage "auto" and marks it unsuccessful. Both paths set loginResultReady last,
 * so SplashStateUpdater, which checks that flag, finds loginSuccess already settled.
 */
package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.AppRoute
import cn.fendemex.app.analytics.AnalyticsLoginMethod
import cn.fendemex.app.viewmodel.AppState

/**
 * Handles auto-login when not logged in.
 */
internal class AutoLoginHandler(
    private val appState: AppState,
    private val isLoggedIn: MutableState<Boolean>,
    private val currentRoute: MutableState<AppRoute>,
    private val loginSuccess: MutableState<Boolean>,
    private val loginResultReady: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // If the flag is already true, no callback runs and neither loginSuccess nor
        // loginResultReady is touched here.
        if (!readFlag(isLoggedIn)) {
            appState.autoLogin(
                onSuccess = {
                    println("AppNavHost: 自动登录成功-显示首页")
                    Analytics.track(
                        "auth_login_success",
                        mapOf(
                            "login_method" to AnalyticsLoginMethod.AUTO.value,
                            "is_auto_login" to true,
                        ),
                    )
                    appState.loadCurrentUserInfo {
                        println("AppNavHost: 加载当前用户信息成功")
                    }
                    writeFlag(isLoggedIn, true)
                    currentRoute.value = AppRoute.HOME
                    loginSuccess.value = true
                    loginResultReady.value = true
                },
                onFailure = {
                    println("AppNavHost: 自动登录失败")
                    Analytics.track(
                        "auth_login_failed",
                        mapOf(
                            "login_method" to AnalyticsLoginMethod.AUTO.value,
                            "is_auto_login" to true,
                            "stage" to "auto",
                        ),
                    )
                    loginSuccess.value = false
                    loginResultReady.value = true
                },
            )
        }
    }
}
