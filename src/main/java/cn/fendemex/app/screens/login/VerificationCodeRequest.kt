/*
 * Requests a verification code for the entered account after the same consent and non-blank
 * account checks that login submission uses. The success action receives the countdown and request
 * flags along with coroutineScope. The failure action receives the request, countdown and
 * requested flags.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState
import kotlinx.coroutines.CoroutineScope

internal class VerificationCodeRequest(
    private val isAgreed: Boolean,
    private val showToast: (String) -> Unit,
    private val appState: AppState,
    private val account: MutableState<String>,
    private val isRequestingCode: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val hasRequestedCode: MutableState<Boolean>,
    private val countdownSeconds: MutableState<Int>,
    private val isCountingDown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!isAgreed) {
            showToast(Localization.translate("login.login_agree_toast"))
            return
        }
        if (account.value.isBlank()) {
            appState.setError(Localization.translate("login.login_phone_hint"))
            return
        }
        // This is set before getVerificationCode, so it is already true while the request runs.
        // Both callbacks are given this same state to update.
        isRequestingCode.value = true
        appState.getVerificationCode(
            account = account.value,
            onSuccess = RequestVerificationCodeAction(
                hasRequestedCode = hasRequestedCode,
                countdownSeconds = countdownSeconds,
                isCountingDown = isCountingDown,
                isRequestingCode = isRequestingCode,
                coroutineScope = coroutineScope
            ),
            onFailure = ResetLoginFlagsAction(
                isRequestingCode = isRequestingCode,
                isCountingDown = isCountingDown,
                hasRequestedCode = hasRequestedCode
            )
        )
    }
}
