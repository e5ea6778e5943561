/*
 * Renders the paper-board view for one PaperSource in a PaperBoardSession: display-mode and
 * send-HD controls, snapshot actions, hint texts, a live preview and a snapshot dialog.
 * PaperBoardViewer reads per-source capture state from v.captureState, keyed by t.toTrackKey(),
 * and hands its remembered pointer and dialog flags down to the action panel and the preview. A
 * pointer is matched to a snapshot by image id, so it appears only on the image it was placed on.
 * View state is remembered per track key or per snapshot id, so switching source or receiving a
 * new snapshot starts that state afresh.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.fendemex.app.Localization
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

@Composable
fun PaperBoardViewer(
    v: PaperBoardSession,
    t: PaperSource,
    modifier: Modifier,
    controller: WhiteboardController,
) {
    // Keying on the track key resets pointer mode and closes the dialog whenever the viewer is
    // given a different source.
    val pointerEnabled = remember(t.toTrackKey()) { mutableStateOf(false) }
    val snapshotDialogOpen = remember(t.toTrackKey()) { mutableStateOf(false) }
    // Null when p() has no entry for this source or its entry carries no snapshot; everything
    // snapshot-related below depends on this value.
    val snapshot = v.captureState.p()[t.toTrackKey()]?.snapshot
    val snapshotAvailable = snapshot != null
    // Reruns whenever the snapshot id changes; once the snapshot is cleared it resets the open
    // flag, so a later snapshot does not open the dialog by itself.
    LaunchedEffect(snapshot?.id) { if (snapshot == null) snapshotDialogOpen.value = false }
    // The local camera preview is only shown to the source's owner while the paper is being aligned.
    val localVideoTrack = if (t.ownerId == v.localIdentity && setOf(PaperBoardStatus.ALIGNING, PaperBoardStatus.NO_PAPER, PaperBoardStatus.PAPER_MOVED).contains(t.status)) {
        // The safe cast yields null when there is no camera publication or its track is not a
        // VideoTrack, and the preview then gets no local track.
        v.rtcSession.room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
    } else {
        null
    }

    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        PaperDisplayControls(
            t.mode, { v.setDisplayMode(t, it) }, { v.sendSnapshot(t) }, v.canControl(t), v.captureState.m(),
        )
        // The panel also appears without a snapshot when the session asks for snapshot controls;
        // the clear action is then disabled.
        if (snapshotAvailable || v.snapshotControlsVisible) {
            PaperPanel { PaperBoardViewerContentLambda(controller, v, t, snapshot, snapshotDialogOpen, pointerEnabled) }
        }
        if (pointerEnabled.value) Text(Localization.translate("paper_board.pointer_hint"), style = MaterialTheme.typography.bodySmall)
        if (localVideoTrack != null) Text(Localization.translate("paper_board.calibration_preview"), style = MaterialTheme.typography.bodySmall)
        // Both ids can be null, which would compare equal, so the snapshot != null check is what
        // limits the hint to a real match; for example, pointer imageId "a" and snapshot id "a"
        // with the dialog closed shows it.
        if (v.captureState.q()[t.toTrackKey()]?.imageId == snapshot?.id && snapshot != null && !snapshotDialogOpen.value) {
            Text(Localization.translate("paper_board.snapshot_pointer_hint"), style = MaterialTheme.typography.bodySmall)
        }
        // weight(1f) gives the preview whatever height is left after the controls and hints.
        PaperPreviewFrame(Modifier.weight(1f).fillMaxWidth()) {
            with(PaperBoardViewerContent(localVideoTrack, v, t, pointerEnabled)) { invoke() }
        }
    }
    // The dialog opens in its own window, so it is placed after the Column instead of taking a
    // slot in the layout.
    if (snapshotDialogOpen.value && snapshot != null) PaperSnapshotDialog(v, t, snapshot) { snapshotDialogOpen.value = false }
}

@Composable
fun PaperDisplayControls(
    mode: PaperDisplayMode,
    onModeSelected: (PaperDisplayMode) -> Unit,
    onSend: () -> Unit,
    enabled: Boolean,
    busy: Boolean = false,
) {
    PaperPanel {
        // Both the mode buttons and the send action are disabled while m() reports busy, as well
        // as when the caller cannot control the source.
        PaperDisplayModeControls(mode, onModeSelected, enabled && !busy)
        // UI tests find the send action by the "paper-capture" tag.
        PaperAction(Localization.translate("paper_board.send_hd"), PaperIcon.SPARKLE, onSend, Modifier.testTag("paper-capture"), enabled && !busy)
    }
}

@Composable
fun PaperDisplayModeControls(
    mode: PaperDisplayMode,
    onModeSelected: (PaperDisplayMode) -> Unit,
    enabled: Boolean,
) {
    // Shows exactly two buttons, black-white first; the one equal to the current mode is marked
    // selected, and its test tag uses the enum name, such as "paper-mode-ORIGINAL".
    listOf(PaperDisplayMode.BLACK_WHITE, PaperDisplayMode.ORIGINAL).forEach { candidate ->
        val bw = candidate == PaperDisplayMode.BLACK_WHITE
        val label = if (bw) "paper_board.choose_black_white" else "paper_board.choose_original"
        val icon = if (bw) PaperIcon.BOARD else PaperIcon.CAMERA
        PaperAction(Localization.translate(label), icon, {
            onModeSelected(candidate)
        }, Modifier.testTag("paper-mode-${candidate.name}"), enabled, mode == candidate, true)
    }
}

@Composable
fun PaperPointerOverlay(
    v: PaperBoardSession,
    t: PaperSource,
    s: String,
    imageWidth: Int,
    imageHeight: Int,
    enabled: Boolean,
) {
    // Only draw the pointer when it refers to the snapshot being shown.
    val pointer = v.captureState.q()[t.toTrackKey()]?.takeIf { it.imageId == s }
    // The tap handler is attached only when enabled, and keying pointerInput on the source and
    // snapshot id restarts it when either changes.
    Canvas(Modifier.fillMaxSize().testTag("paper-pointer-overlay").then(if (enabled) Modifier.pointerInput(t.toTrackKey(), s, PaperTapGestureHandler(imageWidth, imageHeight, v, t, s)) else Modifier)) {
        // Pointer coordinates are fractions of the image, so x = 0.5 on an 800-pixel-wide canvas
        // draws at 400; the size check skips drawing before the canvas has a usable size.
        if (pointer != null && size.width > 1 && size.height > 1) {
            drawCircle(Color(0xFFFF0033), 16f, Offset(pointer.x * size.width, pointer.y * size.height))
        }
    }
}

@Composable
fun PaperSnapshotDialog(
    v: PaperBoardSession,
    t: PaperSource,
    snapshot: PaperSnapshot,
    onDismiss: () -> Unit,
) {
    // All dialog state is keyed by snapshot id, so zoom, pan, full-screen and pointer settings
    // reset whenever a new snapshot replaces the old one.
    val scale = remember(snapshot.id) { mutableFloatStateOf(1f) }
    val offset = remember(snapshot.id) { mutableStateOf(Offset.Zero) }
    val fullScreen = remember(snapshot.id) { mutableStateOf(false) }
    val pointerEnabled = remember(snapshot.id) { mutableStateOf(false) }
    val pinnedRequestId = remember(snapshot.id) { mutableStateOf(false) }
    val lastPointerAt = remember(snapshot.id) { mutableIntStateOf(0) }
    val context = LocalContext.current
    // usePlatformDefaultWidth = false lets the dialog fill the screen width instead of the
    // platform's narrower default.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().statusBarsPadding(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PaperSnapshotDialogContent(snapshot, fullScreen, scale, offset, onDismiss, v, context, pointerEnabled, pinnedRequestId, t, lastPointerAt)
        }
    }
}

/** A rounded panel whose actions wrap onto rows. */
@Composable
fun PaperPanel(content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(18.dp), color = paleColor, modifier = Modifier.fillMaxWidth()) {
        Box(Modifier.padding(8.dp)) { PaperActionRow(content) }
    }
}

/**
 * The snapshot actions of [t]: open the snapshot, the host's live pointer, clearing, and copying the
 * paper to the whiteboard, which then shows the whiteboard.
 */
@Composable
private fun PaperBoardViewerContentLambda(
    controller: WhiteboardController,
    v: PaperBoardSession,
    t: PaperSource,
    snapshot: PaperSnapshot?,
    snapshotDialogOpen: MutableState<Boolean>,
    pointerEnabled: MutableState<Boolean>,
) {
    if (snapshot != null) {
        PaperAction(Localization.translate("paper_board.snapshot_ready"), PaperIcon.IMAGE, { snapshotDialogOpen.value = true }, Modifier.testTag("paper-open-snapshot"))
    }
    // Only the host view gets the pointer toggle; other viewers never enable pointer mode.
    if (v.hostView) {
        PaperAction(
            Localization.translate(if (pointerEnabled.value) "paper_board.exit_pointer" else "paper_board.pointer"),
            PaperIcon.CROP,
            { pointerEnabled.value = !pointerEnabled.value },
            Modifier.testTag("paper-pointer"),
            selected = pointerEnabled.value,
        )
    }
    // Clearing needs both a snapshot and v.canSee(t), and the work is delegated to
    // PaperBoardAction with the code 6.
    PaperAction(
        Localization.translate("paper_board.clear_snapshot"),
        PaperIcon.CLEAR,
        PaperBoardAction(v, t, 6),
        Modifier.testTag("paper-clear-snapshot"),
        enabled = snapshot != null && v.canSee(t),
    )
    // After the transfer, false is written into v.modeState.b through an unchecked cast to
    // MutableState<Boolean>.
    PaperWhiteboardTransfer(v, t, controller) {
        @Suppress("UNCHECKED_CAST")
        (v.modeState.b as MutableState<Boolean>).value = false
    }
}
