/*
 * Wires up two session-loss paths: NetworkClient's unauthorized callback and the session-invalid
 * event flow of the app state. The callback only logs and calls onSessionInvalid. Each collected
 * event does the same and also routes to LOGIN, clears the login flag and shows a kicked-offline
 * toast.
 */
package cn.fendemex.app.ui

import androidx.compose.runtime.MutableState

import cn.fendemex.app.AppRoute
import cn.fendemex.app.Localization
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.viewmodel.AppState

import com.google.android.gms.internal.mlkit_vision_common.v6_2

/**
 * Registers the unauthorized callback on [NetworkClient] and then collects
 * the session-invalid events of [appState].
 *
 * On unauthorized/session-invalid events, sets the session flags.
 */
internal class UnauthorizedSessionWatcher(
    private val appState: AppState,
    private val hooks: ToastDisplay,
    private val currentRoute: MutableState<AppRoute>,
    private val isLoggedIn: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // The callback is set before collecting because collect suspends for as long as the flow
        // runs, so nothing placed after it would run until then.
        NetworkClient.onUnauthorized = {
            onUnauthorized(appState, currentRoute)
        }
        appState.sessionInvalidEvents.collect {
            v6_2.a(
                "unauthorized session invalid route=${currentRoute.value} appLoggedIn=${appState.isLoggedIn}",
            )
            appState.onSessionInvalid()
            currentRoute.value = AppRoute.LOGIN
            writeFlag(isLoggedIn, false)
            hooks.showToast(
                Localization.translate("common.kicked_offline"),
            )
        }
    }

    companion object {
        fun onUnauthorized(
            appState: AppState,
            currentRoute: MutableState<AppRoute>,
        ) {
            v6_2.a(
                "unauthorized callback received route=${currentRoute.value} appLoggedIn=${appState.isLoggedIn}",
            )
            appState.onSessionInvalid()
        }
    }
}
