package cn.fendemex.app.screens.study.paper

import androidx.camera.core.impl.e_2
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView


import cn.fendemex.app.Localization
import cn.fendemex.app.rtc.StableRendererBinding
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController


import io.livekit.android.renderer.TextureViewRenderer

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import livekit.org.webrtc.RendererCommon

/**
 * The study room's paper board: the whiteboard pane ([content], drawn with [whiteboard]) or the
 * paper pane with one tile per shared paper, its pointer, the HD snapshot and its zoom dialog.
 * [bottomInset] is a Dp value kept free at the bottom. In the small slot ([expanded] false) a
 * student's tap on the live paper asks for the large view through [onEnlarge]; the large view and
 * a host's board show the full viewer.
 */
@Composable
internal fun PaperBoardContent(
    session: PaperBoardSession,
    bottomInset: Float,
    expanded: Boolean,
    onEnlarge: () -> Unit,
    isStudent: Boolean,
    whiteboard: WhiteboardController,
    content: @Composable () -> Unit,
) {
    // Room events and the tile poll run for as long as the board is shown.
    DisposableEffect(session) {
        session.attach()
        onDispose { }
    }
    // modeState.b is the paper pane's visibility, shared with the viewer's copy-to-whiteboard.
    @Suppress("UNCHECKED_CAST")
    val paperVisible = session.modeState.b as MutableState<Boolean>
    val onSwitchBoard: () -> Unit = { paperVisible.value = !paperVisible.value }
    Column(
        Modifier.fillMaxSize().padding(bottom = bottomInset.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (!paperVisible.value) {
            Box(Modifier.weight(1f).fillMaxWidth()) {
                PaperStudentWhiteboard(isStudent, expanded, content)
            }
            PaperActionRow {
                PaperAction(
                    text = Localization.translate("paper_board.switch_board"),
                    icon = PaperIcon.CAMERA,
                    onClick = onSwitchBoard,
                    modifier = Modifier.testTag("paper-switch-paper"),
                )
            }
        } else {
            PaperPane(session, expanded, onEnlarge, whiteboard, onSwitchBoard, Modifier.weight(1f).fillMaxWidth())
        }
    }
}

/** The whiteboard pane; in the small slot it is clipped to the slot's rounded frame. */
@Composable
internal fun PaperStudentWhiteboard(
    isStudent: Boolean,
    expanded: Boolean,
    content: @Composable () -> Unit,
) {
    Box(
        Modifier.fillMaxSize()
            .then(if (expanded) Modifier else Modifier.clip(RoundedCornerShape(12.dp)))
            .testTag(if (isStudent) "paper-student-whiteboard" else "paper-whiteboard"),
    ) {
        content()
    }
}

@Composable
private fun PaperPane(
    session: PaperBoardSession,
    expanded: Boolean,
    onEnlarge: () -> Unit,
    whiteboard: WhiteboardController,
    onSwitchBoard: () -> Unit,
    modifier: Modifier,
) {
    val tiles = session.getTiles().filter { session.canSee(it) }
    val selected = tiles.firstOrNull { it.key == session.selectedTile.value } ?: tiles.firstOrNull()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A host picks which student shares; the chips are locked while a request is pending.
        val owners = session.captureTargets
        if (session.hostView && owners.isNotEmpty()) {
            val selectedOwner = owners.firstOrNull { it.ownerId == session.controlSignal.b.value }
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                PaperBoardContentSlot(owners, selectedOwner, session)()
            }
        }
        if (tiles.size > 1) {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                tiles.forEach { tile ->
                    FilterChip(
                        selected = tile.key == selected?.key,
                        onClick = remember(session, tile) { PaperBoardAction(session, tile, 2) },
                        label = { Text(tile.label, maxLines = 1) },
                    )
                }
            }
        }
        BoxWithConstraints(
            Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(paleColor),
        ) {
            when {
                selected == null -> {
                    val hint =
                        if (session.canCapture && !session.modeState.k()) "paper_board.start_hint" else "paper_board.waiting"
                    Text(
                        Localization.translate(hint),
                        modifier = Modifier.align(Alignment.BottomCenter).padding(20.dp),
                        color = Color(0xFF5D6B70),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // A host always gets the full viewer (pointer, HD snapshot, copy to whiteboard).
                expanded || session.hostView -> PaperBoardViewer(session, selected, Modifier.fillMaxSize(), whiteboard)
                else -> Box(Modifier.fillMaxSize()) { PaperBoardLiveOverlay(selected, session, onEnlarge)() }
            }
        }
        if (selected != null && selected.status != PaperBoardStatus.LIVE) {
            Text(Localization.translate(statusKey(selected.status)), style = MaterialTheme.typography.bodySmall)
        }
        @Suppress("UNCHECKED_CAST")
        val message = (session.captureState.d as MutableState<String?>).value
        if (message != null) {
            Text(Localization.translate(message), style = MaterialTheme.typography.bodySmall)
        }
        if (session.canCapture) {
            // A student runs their own paper.
            val own = tiles.firstOrNull { it.ownerId == session.localIdentity }
            CaptureControlBar(
                session.modeState,
                PaperBoardStartFunction(session),
                { session.stop() },
                onSwitchBoard,
                own?.let { { session.clearOwnSnapshot() } },
                { session.rtcSession.flipCamera() },
            )
        } else if (session.hostView) {
            // A host starts the chosen student's paper, stops or flips the shown one.
            val owner = session.captureTargets.firstOrNull { it.ownerId == session.controlSignal.b.value }
            val idle = session.controlSignal.c.value == null
            PaperActionRow {
                PaperAction(
                    Localization.translate("paper_board.start"),
                    PaperIcon.PLAY,
                    { if (owner != null) session.requestCapture(owner.ownerId, "start", "") },
                    Modifier.testTag("paper-request-start"),
                    enabled = owner != null && idle,
                )
                PaperAction(
                    Localization.translate("paper_board.stop"),
                    PaperIcon.PAUSE,
                    PaperBoardAction(selected, session),
                    Modifier.testTag("paper-request-stop"),
                    enabled = selected != null && idle,
                )
                PaperAction(
                    Localization.translate("video_call.switch_camera"),
                    PaperIcon.FLIP,
                    PaperBoardAction(session, selected, 5),
                    Modifier.testTag("paper-request-flip"),
                    enabled = selected != null && idle,
                )
                PaperBoardContentSlot(selected, session, onSwitchBoard)()
            }
        } else {
            PaperActionRow { PaperBoardContentSlot(selected, session, onSwitchBoard)() }
        }
    }
}

private fun statusKey(status: PaperBoardStatus): String =
    when (status) {
        PaperBoardStatus.STARTING -> "paper_board.status_starting"
        PaperBoardStatus.ALIGNING -> "paper_board.status_aligning"
        PaperBoardStatus.HELD -> "paper_board.status_held"
        PaperBoardStatus.NO_PAPER -> "paper_board.status_no_paper"
        PaperBoardStatus.PAPER_MOVED -> "paper_board.status_paper_moved"
        PaperBoardStatus.CAMERA_OFF -> "paper_board.status_camera_off"
        PaperBoardStatus.UNSUPPORTED -> "paper_board.status_unsupported"
        PaperBoardStatus.ERROR -> "paper_board.status_error"
        PaperBoardStatus.LIVE, PaperBoardStatus.IDLE, PaperBoardStatus.WAITING -> "paper_board.status_waiting"
    }

/**
 * Start/stop (one button following [paperState]), switch board, clear snapshot and flip camera.
 * Start/stop and flip are off while the paper is STARTING; clear is off without [onClearSnapshot]
 * and flip is left out without [onFlipCamera].
 */
@Composable
internal fun CaptureControlBar(
    paperState: e_2,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onSwitchBoard: () -> Unit,
    onClearSnapshot: (() -> Unit)? = null,
    onFlipCamera: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    PaperActionRow {
        PaperAction(
            Localization.translate(
                if (paperState.r() == PaperBoardStatus.STARTING) "paper_board.status_starting"
                else if (paperState.k()) "paper_board.stop" else "paper_board.start"
            ),
            if (paperState.k()) PaperIcon.PAUSE else PaperIcon.PLAY,
            { if (paperState.k()) onStop() else onStart() },
            Modifier.testTag("paper-start-stop"),
            enabled && paperState.r() != PaperBoardStatus.STARTING,
            true,
        )
        PaperAction(
            Localization.translate("paper_board.switch_board"),
            PaperIcon.BOARD,
            onSwitchBoard,
            Modifier.testTag("paper-switch-board"),
        )
        PaperAction(
            Localization.translate("paper_board.clear_snapshot"),
            PaperIcon.CLEAR,
            { onClearSnapshot?.invoke() },
            Modifier.testTag("paper-clear-snapshot"),
            onClearSnapshot != null,
        )
        if (onFlipCamera != null) {
            PaperAction(
                Localization.translate("video_call.switch_camera"),
                PaperIcon.FLIP,
                onFlipCamera,
                Modifier.testTag("paper-flip-camera"),
                enabled && paperState.r() != PaperBoardStatus.STARTING,
            )
        }
    }
}

/**
 * The live video of [source]'s track. The renderer is bound through a [StableRendererBinding]; a
 * failed bind is retried a second later.
 */
@Composable
internal fun PaperVideoSurface(
    session: PaperBoardSession,
    source: PaperSource,
    modifier: Modifier,
) {
    val scope = rememberCoroutineScope()
    val retry = remember { mutableIntStateOf(0) }
    val failed = remember { AtomicBoolean(false) }
    val binding =
        remember(source.toTrackKey()) {
            StableRendererBinding(finishHandler = {
                failed.set(true)
                scope.launch { RetryCounterLambda(retry).invoke(this) }
            })
        }
    AndroidView(
        factory = { context ->
            TextureViewRenderer(context).also { renderer ->
                session.rtcSession.room.initVideoRenderer(renderer)
                // Aspect fit keeps the whole sheet visible instead of cropping its edges.
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                renderer.setMirror(false)
            }
        },
        modifier = modifier,
        update = { renderer ->
            // Reading the counter makes a failed bind run again when it is bumped.
            retry.intValue
            if (failed.getAndSet(false)) {
                binding.clearIfBound(renderer, null)
            }
            binding.bind(source.track, renderer, AddRendererLambda(source, renderer), RemoveRendererLambda(source, renderer))
        },
        onRelease = { renderer ->
            binding.clearIfBound(renderer, ReleaseRendererLambda(renderer))
        },
    )
}
