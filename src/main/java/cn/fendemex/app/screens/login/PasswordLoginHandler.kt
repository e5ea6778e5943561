/*
 * Validates the password login form, then either reports the first failing check through
 * appState.setError or starts a login with the entered account and password. On success,
 * onLoginSuccess is wrapped in an ActionRunner.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.components.ActionRunner
import cn.fendemex.app.viewmodel.AppState

internal class PasswordLoginHandler(
    private val appState: AppState,
    private val isAgreed: MutableState<Boolean>,
    private val account: MutableState<String>,
    private val password: MutableState<String>,
    private val onLoginSuccess: () -> Unit
) {
    operator fun invoke() {
        when {
            // The checks run in order (agreement, account, password), so each call shows at most
            // one error, and an unagreed user sees the agreement toast even when both fields are
            // empty.
            !isAgreed.value -> appState.setError(Localization.translate("login.login_agree_toast"))
            account.value.isEmpty() -> appState.setError(Localization.translate("login.login_phone_hint"))
            password.value.isEmpty() -> appState.setError(Localization.translate("login.login_password_hint"))
            else -> {
                println("PasswordLogin: 用户尝试账号密码登录")
                // The login type is fixed at 2 here, while the phone handler passes
                // loginType.value.
                appState.login(
                    loginType = 2,
                    account = account.value,
                    secret = password.value,
                    onSuccess = { ActionRunner(onLoginSuccess, 3).invoke() }
                )
            }
        }
    }
}
