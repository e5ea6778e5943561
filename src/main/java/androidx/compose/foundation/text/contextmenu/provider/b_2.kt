package androidx.compose.foundation.text.contextmenu.provider

import androidx.compose.runtime.MutableState
import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage

/**
 * The route-setting callbacks that take one argument, chosen by [kind]: 4 opens the screen a home
 * message names, 5 opens the wrong-answer analysis, 6 leaves the VIP payment page for the route
 * whose name it is given (USER_HOME when none).
 */
class b_2(state: MutableState<*>, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    val state = state as MutableState<Any?>

    override fun invoke(arg: Any?) {
        when (kind) {
            4 -> state.value = (arg as ActionMessage).screen
            5 -> state.value = AppRoute.WRONG_ANSWER_ANALYSIS
            6 -> state.value = (arg as String?)?.let { AppRoute.valueOf(it) } ?: AppRoute.USER_HOME
        }
    }
}
