package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

/**
 * Once the login result is ready and the minimum wait is done, moves the splash
 * from LOADING to the home or login animation depending on the login result.
 */
internal class SplashStateUpdater(
    private val loginResultReady: MutableState<Boolean>,
    private val minWaitDone: MutableState<Boolean>,
    private val splashState: MutableState<SplashState>,
    private val loginSuccess: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // This acts only from LOADING, so later runs never restart or switch the animation. Until
        // both flags are true, nothing changes.
        if (loginResultReady.value && minWaitDone.value &&
            splashState.value == SplashState.LOADING
        ) {
            splashState.value = if (loginSuccess.value)
                SplashState.ANIMATE_TO_HOME else SplashState.ANIMATE_TO_LOGIN
        }
    }
}
