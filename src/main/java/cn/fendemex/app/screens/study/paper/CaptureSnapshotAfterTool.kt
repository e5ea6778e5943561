package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperToolSignal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

private suspend fun PaperBoardSession.captureSnapshotAfterTool(source: PaperBoardItem, attempt: Long) {
    // Read before sending, so an already present snapshot is not taken as the reply.
    val before = captureState.q()[source.toTrackKey()]?.id
    try {
        // A false send result throws and is reported as capture failure.
        check(sendTool(PaperToolSignal(
            action = "capture",
            sender = source.ownerId,
            sessionId = source.track.name,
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
        // Only the current attempt clears the shared capture state.
        if (generation == attempt) {
            captureState.y(false)
            activeKey = null
        }
    }
}
