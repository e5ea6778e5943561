/*
 * Captures the local session's own snapshot, uploads it and sends it out as a snapshot signal,
 * with each stage under its own timeout. Timeouts and errors are reported as failures, other
 * cancellations propagate, and cleanup resets shared state only for the current attempt.
 */
package cn.fendemex.app.screens.study.paper

import android.os.SystemClock
import cn.fendemex.app.ui.study.paper.PaperToolSignal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import logging.AppLogger

private suspend fun PaperBoardSession.runOwnSnapshotCapture(
    scope: CoroutineScope,
    sender: PaperSession,
    attempt: Long
) {
    val job = CompletableDeferred<SnapshotBytes>()
    try {
        // Waiting for the local bytes is capped at 12 seconds and the upload at 45; either timeout
        // is caught below as a failure rather than rethrown.
        val data = withTimeout(12_000L) {
            awaitOwnSnapshot(sender, job)
        }
        val snapshot = withTimeout(45_000L) { uploadSnapshot(data) }
        scope.ensureActive()
        // If the session was replaced during the upload, the snapshot is dropped without being
        // sent or reported ready.
        if (session !== sender) return
        val signal = PaperToolSignal(
            op = "snapshot",
            ownerId = localIdentity,
            trackName = sender.sessionId,
            sequence = ++signalCount,
            mode = sender.displayMode,
            snapshot = snapshot
        )
        sender.toolSignal = signal
        captureState.a(
            signal,
            localIdentity,
            false,
            getTiles().map { it.toTrackKey() }.toSet(),
            SystemClock.elapsedRealtime()
        )
        sendSnapshot(sender)
        captureState.A("paper_board.snapshot_ready")
    } catch (e: CancellationException) {
        if (e !is TimeoutCancellationException) throw e
        captureState.A("paper_board.capture_failed")
    } catch (e: Exception) {
        AppLogger.error("Paper snapshot failed", t = e)
        captureState.A("paper_board.capture_failed")
    } finally {
        // Clears activeJob only if it still refers to this call's deferred, then cancels that
        // deferred on every outcome.
        sender.activeJob.compareAndSet(job, null)
        job.cancel()
        if (generation == attempt) {
            captureState.y(false)
            activeKey = null
        }
    }
}
