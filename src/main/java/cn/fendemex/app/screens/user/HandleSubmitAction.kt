/*
 * Validates the change-password form and submits it through the app state. Mode 0 needs the old
 * password, and mode 1 needs both the mobile number and the SMS code. Every mode needs a new
 * password of at least six characters that matches its confirmation.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState

// mode 0：旧密码修改；mode 1：手机验证码修改
internal class HandleSubmitAction(
    private val appState: AppState,
    private val mode: MutableState<Int>,
    private val oldPassword: MutableState<String>,
    private val mobile: MutableState<String>,
    private val smsCode: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val onShowToast: (String) -> Unit,
    private val onBackPress: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The checks run in order, and only the first one that fails sets its error message. Any
        // other mode value skips the credential checks.
        if (mode.value == 0 && oldPassword.value.isEmpty()) {
            appState.setError(Localization.translate("set_password.old_password_hint"))
            return
        }
        if (mode.value == 1 && mobile.value.isEmpty()) {
            appState.setError(Localization.translate("login.login_phone_hint"))
            return
        }
        if (mode.value == 1 && smsCode.value.isEmpty()) {
            appState.setError(Localization.translate("login.login_verify_code_hint"))
            return
        }
        // The length counts characters: "abc123" (6) passes and "abc12" (5) fails.
        if (newPassword.value.length < 6) {
            appState.setError(Localization.translate("set_password.too_short"))
            return
        }
        if (newPassword.value != confirmPassword.value) {
            appState.setError(Localization.translate("set_password.mismatch"))
            return
        }
        // Only the credential for the current mode is sent, and the other is null. With a mode
        // other than 0 or 1, both are null.
        appState.setPassword(
            if (mode.value == 0) oldPassword.value else null,
            if (mode.value == 1) smsCode.value else null,
            newPassword.value,
            ActionRunner(3, onShowToast, onBackPress) as () -> Unit
        )
    }
}
