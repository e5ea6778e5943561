package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

/**
 * Reports the current login flag to [onLoginStateChanged], if one is set.
 */
internal class LoginStateEffect(
    private val onLoginStateChanged: ((Boolean) -> Unit)?,
    private val isLoggedIn: MutableState<Boolean>,
) {
    /**
     * The flag is read each time this runs. Nothing is reported while the callback is null.
     */
    suspend operator fun invoke() {
        onLoginStateChanged?.invoke(readFlag(isLoggedIn))
    }
}
