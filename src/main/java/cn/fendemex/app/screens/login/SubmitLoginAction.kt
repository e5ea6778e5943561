/*
 * Validates and submits the login form when invoked as a plain function. The checks run in a fixed
 * order: privacy consent (shown as a toast), a non-blank account, then the fields of the current
 * mode. Each failed field check reports through appState.setError and stops the submit. PASSWORD
 * mode sends loginType 2 with the password, and PHONE_CODE sends loginType 3 with the verification
 * code. Both modes track an auth_login_attempt event first.
 */
package cn.fendemex.app.screens.login

import app.analytics.AnalyticsTracker as Analytics
import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsLoginMethod
import cn.fendemex.app.components.ActionMessageSender
import cn.fendemex.app.viewmodel.AppState

internal class SubmitLoginAction(
    private val isAgreed: Boolean,
    private val showToast: (String) -> Unit,
    private val appState: AppState,
    private val account: MutableState<String>,
    private val mode: MutableState<WebLoginMode>,
    private val password: MutableState<String>,
    private val hasRequestedCode: MutableState<Boolean>,
    private val verificationCode: MutableState<String>,
    private val onLoginSuccess: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // isAgreed is a plain Boolean captured at construction, while the other inputs are
        // MutableState values read at invoke time.
        if (!isAgreed) {
            showToast(Localization.translate("login.login_agree_toast"))
            return
        }
        if (account.value.isBlank()) {
            appState.setError(Localization.translate("login.login_phone_hint"))
            return
        }

        when (mode.value) {
            WebLoginMode.PASSWORD -> {
                if (password.value.isBlank()) {
                    appState.setError(Localization.translate("login.login_password_hint"))
                    return
                }
                // The event is tracked before the request, so it counts attempts, including ones
                // that later fail.
                Analytics.track(
                    "auth_login_attempt",
                    mapOf(
                        "login_method" to "password",
                        "is_auto_login" to false
                    )
                )
                // On success, an ActionMessageSender is built from onLoginSuccess and the same
                // type number, 2, and invoked at once.
                appState.login(
                    loginType = 2,
                    account = account.value,
                    secret = password.value,
                    onSuccess = { ActionMessageSender(onLoginSuccess, 2).invoke() }
                )
            }
            WebLoginMode.PHONE_CODE -> {
                // A code must have been requested first, so an empty code field with no request
                // shows the get-code-first error instead.
                if (!hasRequestedCode.value) {
                    appState.setError(Localization.translate("login.login_get_code_first"))
                    return
                }
                if (verificationCode.value.isBlank()) {
                    appState.setError(Localization.translate("login.login_verify_code_hint"))
                    return
                }
                Analytics.track(
                    "auth_login_attempt",
                    mapOf(
                        "login_method" to AnalyticsLoginMethod.PHONE.value,
                        "is_auto_login" to false
                    )
                )
                // The verification code is sent in the secret parameter.
                appState.login(
                    loginType = 3,
                    account = account.value,
                    secret = verificationCode.value,
                    onSuccess = { ActionMessageSender(onLoginSuccess, 3).invoke() }
                )
            }
        }
    }
}
