/*
 * Leaving closes and joins the paper-board session; a null session makes it a no-op.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.screens.study.paper.PaperBoardSession

internal class LeaveRtcAction(
    private val paperSession: PaperBoardSession?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        paperSession?.closeAndJoin()
    }
}
