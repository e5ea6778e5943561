package androidx.compose.foundation.text.contextmenu.provider

import androidx.compose.runtime.MutableState
import cn.fendemex.app.AppRoute

/**
 * The app's small state-setting actions, chosen by [kind], over one captured state: 2 toggles a
 * Boolean, 5 and 6 close a dropdown, 10-29 set the current route (back and entry actions of the
 * screens that AppNavRouteContent draws).
 */
class c_2(state: MutableState<*>, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    val state = state as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            2 -> state.value = !(state.value as Boolean)
            5, 6 -> state.value = false
            // Ranking, customer service, gesture test: back to the user page they are opened from
            10, 11, 26 -> state.value = AppRoute.USER_HOME
            12 -> state.value = AppRoute.CUSTOMER_SERVICE_CENTER_SCREEN
            13 -> state.value = AppRoute.SETTING_SCREEN
            14 -> state.value = AppRoute.LANGUAGE_SCREEN
            15 -> state.value = AppRoute.PERSONALIZATION_SCREEN
            16 -> state.value = AppRoute.PERSONAL_INFO_SCREEN
            // The homework hub's cards, in the order HomeworkScreen takes them, and its back action
            17 -> state.value = AppRoute.HOME_WORK_PHOTO
            18 -> state.value = AppRoute.WRONG_ANSWER
            19 -> state.value = AppRoute.HOME_WORK_RECORD
            23, 29 -> state.value = AppRoute.ONE_TO_MANY
            24 -> state.value = AppRoute.SMART_PAPER
            25 -> state.value = AppRoute.HOME
            27 -> state.value = AppRoute.ONE_TO_MANY_RESULT
            28 -> state.value = AppRoute.HOME_WORK
        }
    }
}
