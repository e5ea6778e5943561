/*
 * Sends a capture control command to an owner, then suspends until the pending request is cleared
 * or 20 seconds pass. A timeout or a failed send clears the pending request, sets the status to
 * ERROR and records a message key on captureState.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

internal suspend fun PaperBoardSession.requestCaptureWithTimeout(command: PaperCaptureControlSignal, ownerId: String) {
    try {
        // check turns a false send result into an IllegalStateException, which the Exception
        // branch below handles.
        check(sendCaptureControl(command, ownerId))
        withTimeout(20_000L) {
            awaitCaptureAck(command, ownerId)
        }
    } catch (cause: CancellationException) {
        // A timeout is reported as an error; any other cancellation propagates.
        if (cause is TimeoutCancellationException) {
            controlSignal.c.value = null
            controlSignal.d.value = PaperBoardStatus.ERROR
            captureState.A("paper_board.remote_timeout")
            return
        }
        throw cause
    } catch (cause: Exception) {
        controlSignal.c.value = null
        controlSignal.d.value = PaperBoardStatus.ERROR
        captureState.A("paper_board.send_failed")
    }
}

// The owner's final reply clears the pending request (BoardEventHandler); until then this waits.
private suspend fun PaperBoardSession.awaitCaptureAck(command: PaperCaptureControlSignal, ownerId: String) {
    // Polls every 100 ms, so a request replaced by one with another id also ends the wait.
    while (controlSignal.c.value?.requestId == command.requestId) {
        delay(100L)
    }
}
