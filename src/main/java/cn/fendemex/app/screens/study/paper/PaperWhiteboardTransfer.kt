package cn.fendemex.app.screens.study.paper

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import cn.fendemex.app.network.PaperSnapshotRepository
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import cn.fendemex.app.ui.study.whiteboard.WhiteboardImportResult
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

private suspend fun CoroutineScope.copyFromSource(
    source: PaperSource,
    session: PaperBoardSession,
    preview: MutableState<PaperSnapshot?>,
    messageKey: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        val image = withContext(Dispatchers.Default) {
            capturePaperInk(
                { sink -> source.track.addRenderer(sink) },
                { sink -> source.track.removeRenderer(sink) },
            )
        }
        // Only the upload is bounded, to 45 seconds; the capture above has no timeout.
        val uploaded = withTimeout(45_000) { uploadInkSnapshot(image) }
        // Stops here if the scope was cancelled during the upload, so a stale snapshot is never
        // previewed.
        ensureActive()
        // The source tile must still be on the board before its snapshot is shown.
        check(session.tiles.any { it.trackKey() == source.trackKey() && it.mode == source.mode })
        preview.value = uploaded
    } catch (error: TimeoutCancellationException) {
        messageKey.value = "paper_board.copy_failed"
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        messageKey.value = "paper_board.copy_failed"
    } finally {
        busy.value = false
    }
}

private suspend fun uploadInkSnapshot(image: PaperInkImage): PaperSnapshot = withContext(Dispatchers.IO) {
    // A fresh UUID per call, so each retry uploads under a new id.
    PaperSnapshotRepository().uploadInk(image.png, UUID.randomUUID().toString(), image.width, image.height)
}

private suspend fun importSnapshot(
    session: PaperBoardSession,
    source: PaperSource,
    controller: WhiteboardController,
    image: PaperSnapshot,
    onImported: () -> Unit,
    messageKey: MutableState<String?>,
    expectedVersion: MutableLongState,
    preview: MutableState<PaperSnapshot?>,
    busy: MutableState<Boolean>,
) {
    try {
        val userId = session.userIdForTile(source)
        if (userId == null) {
            messageKey.value = "paper_board.import_denied"
            return
        }
        when (controller.importPaper(image, expectedVersion.longValue, userId)) {
            WhiteboardImportResult.SUCCESS -> {
                preview.value = null
                messageKey.value = null
                onImported()
            }
            WhiteboardImportResult.STALE -> {
                // Keeps the preview and adopts the current board version, so the next import
                // attempt can succeed.
                expectedVersion.longValue = controller.state.version()
                messageKey.value = "paper_board.board_changed"
            }
            WhiteboardImportResult.SEND_FAILED -> messageKey.value = "paper_board.import_send_failed"
            WhiteboardImportResult.DENIED -> messageKey.value = "paper_board.import_denied"
        }
    } finally {
        // Runs on every exit, including the early return for a missing user.
        busy.value = false
    }
}
