/*
 * Sends a capture signal to the source's owner, then waits for that source to show a new snapshot
 * id, ending in a ready or failed report.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperToolSignal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun PaperBoardSession.captureSnapshotAfterTool(source: PaperSource, attempt: Long) {
    val before = captureState.p()[source.toTrackKey()]?.id
    try {
        // check turns a false send result into an IllegalStateException, which the Exception
        // branch reports as a failure.
        check(sendTool(PaperToolSignal(
            op = "capture",
            ownerId = source.ownerId,
            trackName = source.track.name,
            sequence = ++signalCount
        ), listOf(source.ownerId)))
        withTimeout(60_000L) { awaitTileAbsent(source, before) }
        captureState.A("paper_board.snapshot_ready")
    } catch (e: CancellationException) {
        if (e !is TimeoutCancellationException) throw e
        captureState.A("paper_board.capture_failed")
    } catch (e: Exception) {
        captureState.A("paper_board.capture_failed")
    } finally {
        // Only the attempt that still matches generation clears the shared state, so a newer
        // capture started meanwhile is not reset.
        if (generation == attempt) {
            captureState.y(false)
            activeKey = null
        }
    }
}
