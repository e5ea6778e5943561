/*
 * Checks agreement and a non-empty account, then asks appState for a verification code for the
 * entered mobile number. The success callback, VerificationCodeRequest, gets the coroutine scope
 * and the shared code, login type and countdown states. The failure callback,
 * ResetLoginFlagsAction, gets the three flags.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState
import kotlinx.coroutines.CoroutineScope

internal class VerificationCodeAction(
    private val appState: AppState,
    private val isAgreed: MutableState<Boolean>,
    private val account: MutableState<String>,
    private val isRequestingCode: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val hasRequestedCode: MutableState<Boolean>,
    private val loginType: MutableState<Int>,
    private val countdownSeconds: MutableState<Int>,
    private val isCountingDown: MutableState<Boolean>
) {
    operator fun invoke() {
        when {
            !isAgreed.value -> appState.setError(Localization.translate("login.login_agree_toast"))
            // Only emptiness is checked here, not the format of the phone number.
            account.value.isEmpty() -> appState.setError(Localization.translate("login.login_phone_hint"))
            else -> {
                // Set before the request starts so the flag covers the whole call. This method
                // never clears it; both callbacks receive it instead.
                isRequestingCode.value = true
                appState.getVerificationCode(
                    mobile = account.value,
                    onSuccess = VerificationCodeRequest(
                        coroutineScope,
                        hasRequestedCode,
                        loginType,
                        countdownSeconds,
                        isCountingDown,
                        isRequestingCode
                    ),
                    onFailure = ResetLoginFlagsAction(
                        hasRequestedCode,
                        isCountingDown,
                        isRequestingCode,
                        1
                    )
                )
            }
        }
    }
}
