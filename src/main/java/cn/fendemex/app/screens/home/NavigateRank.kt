/*
 * Suspends briefly, then sends a navigate message for the ranking home route through the given
 * callback.
 */
package cn.fendemex.app.screens.home

import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import kotlinx.coroutines.delay

internal suspend fun navigateToRank(
    messageCallback: (ActionMessage) -> Unit
) {
    // The caller is suspended for 150 ms before the message is sent.
    delay(150)
    messageCallback(
        ActionMessage(
            name = "navigateToRank",
            action = "navigate",
            screen = AppRoute.RANKING_HOME
        )
    )
}
