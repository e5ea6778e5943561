/*
 * Suspending callback that closes the paper-board session and waits for it, doing nothing when no
 * session was given.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.screens.study.paper.PaperBoardSession

internal class PaperSessionCloser(
    private val paper: PaperBoardSession?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        paper?.closeAndJoin()
    }
}
