/*
 * Validates the verification code login form, records a login attempt and calls appState.login
 * with the current loginType. VerificationCodeAction shares hasRequestedCode and loginType with
 * this handler and passes them to its request callbacks.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsLoginMethod
import cn.fendemex.app.components.ActionRunner
import cn.fendemex.app.viewmodel.AppState

internal class PhoneLoginHandler(
    private val appState: AppState,
    private val isAgreed: MutableState<Boolean>,
    private val hasRequestedCode: MutableState<Boolean>,
    private val account: MutableState<String>,
    private val secret: MutableState<String>,
    private val loginType: MutableState<Int>,
    private val onLoginSuccess: () -> Unit
) {
    operator fun invoke() {
        // Each call reports at most one error, checked in order: agreement, code requested,
        // account, code entered.
        when {
            !isAgreed.value -> appState.setError(Localization.translate("login.login_agree_toast"))
            // Only the flag is checked. Whether the entered code still matches the number it was
            // requested for is left to the login call.
            !hasRequestedCode.value -> appState.setError(Localization.translate("login.login_get_code_first"))
            account.value.isEmpty() -> appState.setError(Localization.translate("login.login_phone_hint"))
            secret.value.isEmpty() -> appState.setError(Localization.translate("login.login_verify_code_hint"))
            else -> {
                println("PhoneLogin: 用户尝试手机号登录")
                // The attempt is tracked before login is called, so it is recorded whether or not
                // the login succeeds, and is_auto_login is always false here.
                Analytics.track(
                    "auth_login_attempt",
                    mapOf(
                        "login_method" to AnalyticsLoginMethod.PHONE.value,
                        "is_auto_login" to false
                    )
                )
                // loginType is read from shared state at the moment of the tap rather than fixed,
                // so whatever value the code request left there decides the login mode.
                appState.login(
                    loginType = loginType.value,
                    account = account.value,
                    secret = secret.value,
                    onSuccess = { ActionRunner(onLoginSuccess, 4).invoke() }
                )
            }
        }
    }
}
