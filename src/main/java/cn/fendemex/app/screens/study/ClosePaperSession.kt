package cn.fendemex.app.screens.study

import cn.fendemex.app.screens.study.paper.PaperBoardSession

/** Closes the paper session, if there is one. */
internal suspend fun closePaperSession(paperSession: PaperBoardSession?) {
    // Nothing happens for a null session; otherwise this suspends until closeAndJoin returns.
    paperSession?.closeAndJoin()
}
