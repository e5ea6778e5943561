/*
 * Acts as one Function3 object for many call sites, with slot choosing both how captured is cast
 * and what invoke does. Slots 0 to 3 take the three arguments as a lazy item scope, a composer and
 * change flags, and draw a list item through invokeItem. Slot 4 passes the first argument to a
 * captured throwable handler, and slots 5 to 7 hand captured to kotlinx.coroutines channel or sync
 * code. A captured value that does not match its slot fails with a ClassCastException.
 */
package cn.fendemex.app.screens.agent

import cn.fendemex.app.screens.user.erased
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.f_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import cn.fendemex.app.components.StreakCardComponents
import cn.fendemex.app.model.PointRulesConfig
import cn.fendemex.app.viewmodel.AppState

import update.VersionUpdate

// Shared body of several list item lambdas and coroutine cancellation handlers, chosen by slot.
class LambdaDispatch(val captured: Any?, val slot: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Always selects slot 6, so captured is the object that branch casts.
     */
    constructor(mutex: kotlinx.coroutines.sync.d_2, owner: kotlinx.coroutines.sync.b_2) : this(mutex, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (slot) {
        0 -> { val content = captured as @Composable () -> Unit
            invokeItem(p1, p2, p3) { content() }
        }
        // The user id is null when no current user is set, and the card sits between two 8dp gaps.
        1 -> { val appState = captured as AppState
            invokeItem(p1, p2, p3) {
                Spacer(Modifier.height(8.dp))
                StreakCardComponents.streakCard(null, appState.currentUser?.id, null)
                Spacer(Modifier.height(8.dp))
            }
        }
        2 -> { val update = captured as VersionUpdate; invokeItem(p1, p2, p3) { Text(text = update.text, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Left) } }
        3 -> { val config = captured as PointRulesConfig
            invokeItem(p1, p2, p3) {
                Spacer(Modifier.height(4.dp))
                // The surface is a half-transparent highlight with 12dp rounded corners, and its
                // content is built from config.
                Surface(color = AppColors.highlight.copy(alpha = 0.5f), shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth(), content = f_2(config, 7) as @Composable () -> Unit)
            }
        }
        // The trailing Unit gives invoke a result like the other handler branches.
        4 -> { val handler = captured as ((Throwable) -> Unit); handler(p1 as Throwable); Unit }
        5 -> androidx.compose.material3.carousel.a(p3, 1, captured as kotlinx.coroutines.channels.d_2, p1 as kotlinx.coroutines.selects.i_2)
        6 -> { val mutex = captured as kotlinx.coroutines.sync.d_2; kotlinx.coroutines.sync.d_2.h.set(mutex, null); mutex.k(null); Unit }
        else -> { val semaphore = captured as kotlinx.coroutines.sync.g_2; semaphore.d(); Unit }
    }
}

// Runs a list item body with the scope, composer and change flags handed to invoke.
@Suppress("UNCHECKED_CAST")
private fun invokeItem(scope: Any?, composer: Any?, changed: Any?, content: @Composable LazyItemScope.() -> Unit) {
    // The arguments must arrive as the scope, the composer and the Int flags, in that order, or
    // the casts throw.
    erased<Function3<LazyItemScope, Composer, Int, Unit>>(content)(scope as LazyItemScope, composer as Composer, changed as Int)
}
