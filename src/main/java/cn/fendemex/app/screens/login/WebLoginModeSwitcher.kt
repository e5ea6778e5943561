/*
 * Changes the login mode only when it differs, then clears any appState error. Selecting the
 * current mode leaves both the mode and the error untouched.
 */
package cn.fendemex.app.screens.login

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.AppState

internal class WebLoginModeSwitcher(
    private val appState: AppState,
    private val modeState: MutableState<WebLoginMode>
) : (WebLoginMode) -> Unit {
    override fun invoke(nextMode: WebLoginMode) {
        if (modeState.value != nextMode) {
            modeState.value = nextMode
            if (appState.errorMessage != null) {
                appState.clearError()
            }
        }
    }
}
