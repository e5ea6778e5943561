/*
 * Click handler that asks the app state for a verification code for the entered mobile number.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState
import kotlinx.coroutines.CoroutineScope

internal class GetVerificationCodeAction(
    private val appState: AppState,
    private val mobile: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val countdownSeconds: MutableState<Int>,
    private val isCountingDown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // An empty number sets an error and returns before any request is made.
        if (mobile.value.isEmpty()) {
            appState.setError(Localization.translate("login.login_phone_hint"))
            return
        }
        // The success handler gets the scope and both countdown states; the failure callback gets
        // the counting flag. Neither state is changed here directly.
        appState.getVerificationCode(mobile.value, MultiActionHandler(coroutineScope, 0, countdownSeconds, isCountingDown) as () -> Unit, StateUpdateCallback(isCountingDown, 11) as (String) -> Unit)
    }
}
