/*
 * Routes a frame's status: stale frames are dropped, unsupported or error statuses stop the board,
 * and others pass to modeState.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperBoardStatus

private fun PaperBoardSession.onFrameStatus(
    paper: PaperSession,
    output: PaperOutput,
    frameGeneration: Long,
) {
    if (session !== paper || paper.lastSeenTime != frameGeneration) return
    when (val status = output.status) {
        PaperBoardStatus.UNSUPPORTED, PaperBoardStatus.ERROR -> {
            stop(status)
        }
        else -> modeState.F(status, modeState.k())
    }
}
