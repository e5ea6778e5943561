/*
 * Starts frame processing on a background dispatcher, then every two seconds sends the board a
 * status and a snapshot, reporting CAMERA_OFF once no frame has finished for over two seconds.
 */
package cn.fendemex.app.screens.study.paper

import android.os.SystemClock
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun runCaptureLoop(
    scope: CoroutineScope,
    session: PaperSession,
    board: PaperBoardSession
) {
    scope.launch(Dispatchers.Default) {
        processFrames(this, session, board)
    }

    while (scope.isActive) {
        val sinceLastFrame = SystemClock.elapsedRealtime() - session.startElapsedMillis
        // processFrames resets startElapsedMillis after each frame, so this measures time since
        // the last finished frame.
        if (sinceLastFrame > 2_000L) {
            board.modeState.F(PaperBoardStatus.CAMERA_OFF, board.modeState.k())
        }
        board.sendStatus(session)
        board.sendSnapshot(session)
        delay(2_000L)
    }
}
