/*
 * Stores one of five navigation callbacks that take a single untyped input, chosen by kind. Each
 * casts target and input to the types its branch expects. A mismatch throws ClassCastException
 * instead of being ignored. Kinds 0 to 3 treat target as the screen state and valueState as the
 * value that goes with it. The fifth uses target as a UserState and valueState as the route
 * holder.
 */
package cn.fendemex.app.ui

import app.analytics.AnalyticsTracker as AppAnalytics
import androidx.compose.runtime.MutableState
import cn.fendemex.app.AppRoute
import cn.fendemex.app.analytics.AnalyticsLoginMethod
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.UserState

class NavCallbacks(
    val valueState: MutableState<Any?>,
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Builds the UserState variant. Kind 4 falls through to the else branch, as does any other
     * value outside 0 to 3.
     */
    constructor(target: UserState, valueState: MutableState<Any?>) : this(
        valueState = valueState,
        target = target,
        kind = 4,
    )

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val screenState = target as MutableState<Any?>
                // Input must be a non-null String here. Otherwise the cast throws before the
                // screen changes.
                valueState.value = input as String
                screenState.value = AppRoute.CORRECT_RESULT_SCREEN
            }

            1 -> {
                val screenState = target as MutableState<Any?>
                val message = input as ActionMessage
                if (message.data != null) {
                    val data = message.data
                    valueState.value = data as? ClassroomItem
                }
                screenState.value = message.screen
            }

            2 -> {
                val screenState = target as MutableState<Any?>
                val token = input as String?
                val isWebLogin = token.isNullOrEmpty()
                println("AppNavHost: 登录成功，web内联登录=$isWebLogin")
                AppAnalytics.track(
                    "auth_login_success",
                    mapOf(
                        "login_method" to
                            if (isWebLogin) {
                                "phone_or_password"
                            } else {
                                AnalyticsLoginMethod.ONE_KEY_OR_PHONE.value
                            },
                        "is_auto_login" to false,
                    ),
                )
                // Flushing right away sends the login event before navigation moves on.
                AppAnalytics.flush()
                // Marks the session as logged in before the route switches to HOME.
                valueState.value = true
                screenState.value = AppRoute.HOME
            }

            3 -> {
                val screenState = target as MutableState<Any?>
                val message = input as ActionMessage
                // Any other action is ignored, so neither state changes.
                if (message.action == "home_work_take_photo") {
                    val data = message.data
                    valueState.value = data as? ClassroomItem
                    screenState.value = AppRoute.HOME_WORK_PHOTO
                }
            }

            else -> {
                val userState = target as UserState
                input as String
                // The name callback runs only if one is registered. The route change to
                // PERSONAL_INFO_SCREEN happens either way.
                userState.currentNameChangeCallback?.invoke(input)
                valueState.value = AppRoute.PERSONAL_INFO_SCREEN
            }
        }
    }
}
