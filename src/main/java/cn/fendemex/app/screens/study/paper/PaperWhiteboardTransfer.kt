/*
 * Copies ink from a live paper source onto the whiteboard in two user-driven steps. The copy
 * button captures a frame from the source track, uploads it as a snapshot and opens a preview
 * dialog. The preview's import action then sends that snapshot to the whiteboard controller. Both
 * steps run as coroutines in the composable's scope and share one busy flag, one message slot and
 * one job slot. The board version read when the copy starts is the version the import is checked
 * against, and changing the source cancels any running job.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.network.PaperSnapshotRepository
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import cn.fendemex.app.ui.study.whiteboard.WhiteboardImportResult
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs the copy step: capture, upload, then show. On success only the preview slot is written;
 * every non-cancellation failure becomes the copy_failed key.
 */
private suspend fun CoroutineScope.copyFromSource(
    source: PaperSource,
    session: PaperBoardSession,
    preview: MutableState<PaperSnapshot?>,
    messageKey: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // The frame is captured on the Default dispatcher; the two lambdas let the capture attach
        // its sink to the source track and detach it again.
        val image = withContext(Dispatchers.Default) {
            captureInkImage(
                { sink -> source.track.addRenderer(sink) },
                { sink -> source.track.removeRenderer(sink) },
            )
        }
        // A stuck upload ends after 45 seconds with a TimeoutCancellationException rather than
        // leaving the button spinning.
        val uploaded = withTimeout(45_000) { uploadInkSnapshot(image) }
        // If the job was cancelled during the upload (for example because the source changed),
        // this stops before the preview is touched. A failing check below throws
        // IllegalStateException, which the generic Exception branch turns into copy_failed.
        ensureActive()
        // The source tile must still be on the board before its snapshot is shown.
        check(session.getTiles().any { it.toTrackKey() == source.toTrackKey() && it.mode == source.mode })
        preview.value = uploaded
    } catch (error: TimeoutCancellationException) {
        messageKey.value = "paper_board.copy_failed"
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        messageKey.value = "paper_board.copy_failed"
    } finally {
        // The busy flag is cleared on every exit, cancellation included.
        busy.value = false
    }
}

/**
 * Each upload uses a fresh repository and a random UUID as its identifier, alongside the image
 * size.
 */
private suspend fun uploadInkSnapshot(image: PaperInkImage): PaperSnapshot = withContext(Dispatchers.IO) {
    PaperSnapshotRepository().uploadInk(image.png, UUID.randomUUID().toString(), image.width, image.height)
}

/**
 * Runs the import step against the version captured at copy time and reports the outcome through
 * the preview and message slots.
 */
private suspend fun importSnapshotToBoard(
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
        val userId = session.getUserIdForTile(source)
        // The early return still passes through the finally block, so busy is cleared without
        // calling the controller.
        if (userId == null) {
            messageKey.value = "paper_board.import_denied"
            return
        }
        when (controller.importPaper(image, expectedVersion.longValue, userId)) {
            // Clearing the preview closes the dialog in the caller before the whiteboard is
            // opened.
            WhiteboardImportResult.SUCCESS -> {
                preview.value = null
                messageKey.value = null
                onImported()
            }
            // The preview stays open and the expected version moves to the board's current one.
            // For example, if the board was at 7 when the copy began and is now 9, pressing import
            // again sends 9.
            WhiteboardImportResult.STALE -> {
                expectedVersion.longValue = controller.state.version
                messageKey.value = "paper_board.board_changed"
            }
            WhiteboardImportResult.SEND_FAILED -> messageKey.value = "paper_board.import_send_failed"
            WhiteboardImportResult.DENIED -> messageKey.value = "paper_board.import_denied"
        }
    } finally {
        busy.value = false
    }
}


/**
 * Both buttons are disabled while busy, and the confirm button also needs enabled to be true.
 */
@Composable
fun PaperWhiteboardImportActions(enabled: Boolean, busy: Boolean, onCancel: () -> Unit, onConfirm: () -> Unit) {
  Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
    TextButton(onCancel, Modifier.testTag("paper-import-cancel"), enabled = !busy) { Text("取消") }
    Button(onConfirm, Modifier.testTag("paper-import-confirm"), enabled = enabled && !busy) {
      if (busy) { CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp); Spacer(Modifier.width(6.dp)) }
      Text("加入画板")
    }
  }
}

@Composable
fun PaperWhiteboardImportPreview(snapshot: PaperSnapshot, importing: Boolean, error: String?, onDismiss: () -> Unit, onImport: () -> Unit) {
  // These states are keyed on the snapshot id, so a new snapshot starts with fresh load and retry
  // state.
  val failed = remember(snapshot.id) { mutableStateOf(false) }
  val loading = remember(snapshot.id) { mutableStateOf(false) }
  val retry = remember(snapshot.id) { mutableIntStateOf(0) }
  // Dismissal is ignored while an import is running.
  Dialog(onDismissRequest = { if (!importing) onDismiss() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
    ImportPreviewContent(errorMessage = error, editable = importing, onPrimaryAction = onDismiss, onSecondaryAction = onImport, snapshot = snapshot, imageFailed = failed, loaded = loading, reloadCount = retry, mode = 0)()
  }
}

@Composable
internal fun PaperWhiteboardTransfer(
  session: PaperBoardSession,
  source: PaperSource,
  whiteboard: WhiteboardController,
  onOpenWhiteboard: () -> Unit,
) {
  val whiteboardState = whiteboard.state
  // Renders nothing unless the session is a host view and the whiteboard does not report false for
  // selfIsMentor.
  val mentorWhiteboard = when {
    !session.hostView -> false
    else -> whiteboardState.selfIsMentor
  }
  if (mentorWhiteboard == false) return

  val scope  = rememberCoroutineScope()
  val sourceKey = source.toTrackKey()
  val sourceMode = source.mode
  // State keyed on the source's track key and mode resets when a different source is shown.
  val loading    = remember(sourceKey, sourceMode) { mutableStateOf(false) }
  val importSnapshot = remember(sourceKey, sourceMode) { mutableStateOf<PaperSnapshot?>(null) }
  // Holds the board version expected by the import, not a duration. It is set at copy start and
  // may be advanced by a STALE result.
  val durationMs = remember { mutableLongStateOf(0L) }
  val copyError  = remember(sourceKey, sourceMode) { mutableStateOf<String?>(null) }
  // The job slot is not keyed, so it outlives source changes; the effect below cancels its job
  // instead.
  val loadJob    = remember { mutableStateOf<Job?>(null) }

  DisposableEffect(sourceKey, sourceMode) {
    onDispose {
      loadJob.value?.cancel()
      loadJob.value = null
    }
  }

  // Copying needs an idle state, a board whose lock is not true and a LIVE source.
  val canCopy = !loading.value &&
      whiteboardState.locked.value != true &&
      source.status == PaperBoardStatus.LIVE

  TextButton(
    onClick = onCopy@{
      // The loading flag is re-read at click time because canCopy was computed at the last
      // composition.
      if (!canCopy || loading.value) {
        return@onCopy
      }
      // Any previous job is cancelled so that only one copy or import writes the shared slots.
      loadJob.value?.cancel()
      loading.value = true
      // The import is checked against the board as it is when the copy begins.
      durationMs.longValue = whiteboardState.version
      copyError.value = null
      loadJob.value = scope.launch {
        try {
          // Opens the preview with the uploaded ink image, or leaves a message key.
          copyFromSource(source, session, importSnapshot, copyError, loading)
        } catch (cancelled: CancellationException) {
          throw cancelled
        } catch (failure: Throwable) {
          // A failure that arrives after cancellation is dropped instead of being shown.
          if (!isActive) {
            return@launch
          }
          // The slot may hold a raw exception message as well as a key; both are passed through
          // Localization.translate when shown.
          copyError.value = failure.message ?: "课件导入失败"
        } finally {
          // Only the job that still owns the slot clears it, so a cancelled older job cannot reset
          // state for a newer one.
          if (loadJob.value === currentCoroutineContext()[Job]) {
            loadJob.value = null
            if (isActive) {
              loading.value = false
            }
          }
        }
      }
    },
    enabled = canCopy,
    modifier = Modifier.testTag("paper-copy-whiteboard"),
  ) {
    if (loading.value) {
      CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
      Icon(
        Icons.Outlined.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
      )
    }
  }

  // Standalone errors appear only without a preview; while the preview is open, the error is shown
  // inside it.
  if (importSnapshot.value == null && copyError.value != null) {
    AlertDialog(
      onDismissRequest = { copyError.value = null },
      confirmButton = { TextButton(onClick = { copyError.value = null }) { Text("知道了") } },
      text = { Text(Localization.translate(copyError.value.orEmpty())) },
    )
  }
  importSnapshot.value?.let { snapshot ->
    PaperWhiteboardImportPreview(
      snapshot  = snapshot,
      importing = loading.value,
      error     = copyError.value,
      onDismiss = {
        if (!loading.value) {
          copyError.value = null
          importSnapshot.value = null
        }
      },
      onImport  = onConfirm@{
        // A second tap during a running import is ignored.
        if (loading.value) {
          return@onConfirm
        }
        loading.value = true
        copyError.value = null
        val job = scope.launch {
          try {
            // Closes the preview and opens the whiteboard on success, or leaves a message key.
            importSnapshotToBoard(session, source, whiteboard, snapshot, onOpenWhiteboard, copyError, durationMs, importSnapshot, loading)
          } catch (cancelled: CancellationException) {
            throw cancelled
          } catch (failure: Throwable) {
            copyError.value = "应用失败"
          }
        }
        // The slot is set after launch, which is why completion compares against this exact job.
        loadJob.value = job
        job.invokeOnCompletion {
          if (loadJob.value !== job) {
            return@invokeOnCompletion
          }
          loadJob.value = null
          // On success the preview was already cleared to null, so loading is left alone here;
          // importSnapshotToBoard's finally has reset it anyway.
          if (importSnapshot.value === snapshot) {
            loading.value = false
          }
          // A non-cancellation failure that escaped the coroutine still leaves a message for the
          // user.
          if (it != null && it !is CancellationException) {
            copyError.value = "应用失败"
          }
        }
      },
    )
  }
}
