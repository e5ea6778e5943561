/*
 * Sends one query, then refreshes tiles every 500 ms until the given scope is cancelled.
 */
package cn.fendemex.app.screens.study.paper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun PaperBoardSession.pollQuery(scope: CoroutineScope) {
    sendQuery()
    while (scope.isActive) {
        delay(500L)
        refreshTiles()
    }
}
