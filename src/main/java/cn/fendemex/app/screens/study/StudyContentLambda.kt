/*
 * Packs three unrelated screens into one Compose function object. Every field is stored untyped,
 * and invoke picks a branch by variant, casting the fields back to the types that branch expects.
 * The typed constructor always sets variant 2. The general constructor takes the variant from the
 * caller, who must pass fields of matching types or the casts in invoke throw ClassCastException.
 * Variant 0 builds a participant list for WhiteboardContent, variant 1 draws the paper-board
 * buttons, and every other variant value renders the points history.
 */
package cn.fendemex.app.screens.study

import androidx.camera.core.impl.e_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.rtc.ParticipantSnapshot
import cn.fendemex.app.screens.study.paper.PaperControlButton
import cn.fendemex.app.screens.study.paper.PaperIcon
import cn.fendemex.app.ui.points.DefaultPointsTopBar
import cn.fendemex.app.ui.points.PointsFooter
import cn.fendemex.app.ui.points.PointsHistoryItem
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.whiteboard.WhiteboardContent
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import cn.fendemex.app.ui.study.whiteboard.WhiteboardParticipant
import cn.fendemex.app.viewmodel.PointsHistoryEntry
import cn.fendemex.app.viewmodel.PointsState

/**
 * Composable content for the learning screen whiteboard (variant 0), the paper capture
 * controls (variant 1) and the points history screen (variant 2).
 */
class StudyContentLambda : @Composable () -> Unit {
    /**
     * content, onAction, items, state, callback and holder mean something different in each
     * variant; the casts at the top of each branch in invoke give their real types.
     */
    val content: Any?
    val enabled: Boolean
    val onAction: Any?
    val items: Any?
    val state: Any?
    val callback: Any?
    val holder: Any?
    val variant: Int

    /**
     * Points-history constructor: callback is a Long? that invoke only tests for null, showing the
     * footer when it is non-null.
     */
    constructor(
        content: (@Composable (String, () -> Unit) -> Unit)?,
        onAction: () -> Unit,
        items: List<PointsHistoryEntry>,
        enabled: Boolean,
        state: PointsState,
        callback: Long?,
        holder: MutableState<Boolean>,
    ) {
        // Fixed at 2 so invoke always takes the else branch for this constructor.
        this.variant = 2
        this.content = content
        this.onAction = onAction
        this.items = items
        this.enabled = enabled
        this.state = state
        this.callback = callback
        this.holder = holder
    }

    /**
     * The caller chooses the variant, and each argument must match its branch's cast; for variant
     * 0, items must be a Dp and callback a (List<WhiteboardParticipant>) -> Unit. A Long callback
     * cannot be passed here because the parameter is a Function<*>?.
     */
    constructor(
        content: Any?,
        enabled: Boolean,
        onAction: Any?,
        items: Any?,
        state: Any?,
        callback: Function<*>?,
        holder: Any?,
        variant: Int
    ) {
        this.variant = variant
        this.content = content
        this.enabled = enabled
        this.onAction = onAction
        this.items = items
        this.state = state
        this.callback = callback
        this.holder = holder
    }

    @Composable
    override fun invoke() {
        // Any variant other than 0 or 1 falls through to the points history branch.
        when (variant) {
            0 -> {
                val controller = content as WhiteboardController
                // Reading snapshot.value during composition subscribes this content, so a new
                // ParticipantSnapshot recomposes it and rebuilds the participant list.
                val snapshot = onAction as State<ParticipantSnapshot>
                val boardSize = items as Dp
                // Left untyped; it is only used as the remember key and passed into
                // StudyCallbackLambda.
                val launcher = state
                val onParticipantsEvent = callback as (List<WhiteboardParticipant>) -> Unit
                val pending = holder as MutableState<*>
                // Participants with role 8 are listed; a blank or missing name falls back to the user id.
                val participants = snapshot.value.participants.mapNotNull { participant ->
                    val metadata = participant.metadata
                    // Example: metadata with role 8, userId 42 and a userName of blank spaces
                    // yields WhiteboardParticipant("42", "42"); any other role, or null metadata,
                    // is dropped by mapNotNull.
                    if (metadata != null && metadata.role == 8) {
                        WhiteboardParticipant(
                            metadata.userId.toString(),
                            metadata.userName?.takeIf { it.isNotBlank() } ?: metadata.userId.toString(),
                        )
                    } else {
                        null
                    }
                }
                // The StudyCallbackLambda is remembered with launcher as its only key, so it is
                // rebuilt only when launcher changes; a new pending value alone keeps the old
                // instance.
                WhiteboardContent(
                    controller,
                    enabled,
                    participants,
                    boardSize,
                    remember(launcher) { StudyCallbackLambda(4, launcher, pending) },
                    onParticipantsEvent,
                    null,
                )
            }
            1 -> {
                val paperState = content as e_2
                // onStart and onStop share the first button. When paperState.k() is true, it shows
                // the stop label with a pause icon and calls onStop; otherwise it shows start with
                // a play icon and calls onStart. While paperState.r() is STARTING, the label
                // becomes the starting text and the button is disabled.
                val onStart = onAction as () -> Unit
                val onStop = items as () -> Unit
                val onSwitchBoard = state as () -> Unit
                // Both are optional: a null onClearSnapshot disables the clear button, and a null
                // onFlipCamera hides the flip button entirely.
                val onClearSnapshot = callback as (() -> Unit)?
                val onFlipCamera = holder as (() -> Unit)?
                PaperControlButton(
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
                // No enabled argument is passed here, so this button does not follow enabled or
                // the STARTING status.
                PaperControlButton(
                    Localization.translate("paper_board.switch_board"),
                    PaperIcon.BOARD,
                    onSwitchBoard,
                    Modifier.testTag("paper-switch-board"),
                )
                // Always shown but disabled when onClearSnapshot is null; the ?.invoke makes a
                // click do nothing in that case.
                PaperControlButton(
                    Localization.translate("paper_board.clear_snapshot"),
                    PaperIcon.CLEAR,
                    { onClearSnapshot?.invoke() },
                    Modifier.testTag("paper-clear-snapshot"),
                    onClearSnapshot != null,
                )
                if (onFlipCamera != null) {
                    // Gated like start/stop: disabled when enabled is false or the status is
                    // STARTING.
                    PaperControlButton(
                        Localization.translate("video_call.switch_camera"),
                        PaperIcon.FLIP,
                        onFlipCamera,
                        Modifier.testTag("paper-flip-camera"),
                        enabled && paperState.r() != PaperBoardStatus.STARTING,
                    )
                }
            }
            else -> {
                // topBar is optional; when it is null, DefaultPointsTopBar is drawn with the same
                // title and back action.
                val topBar = content as (@Composable (String, () -> Unit) -> Unit)?
                val onBack = onAction as () -> Unit
                val entries = items as List<PointsHistoryEntry>
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.PageBackground),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Translated once and shared by whichever top bar is drawn.
                    val historyTitle = Localization.translate("points.history_title")
                    if (topBar != null) {
                        topBar(historyTitle, onBack)
                    } else {
                        DefaultPointsTopBar(
                            title = historyTitle,
                            onBack = onBack,
                        )
                    }

                    // The empty message appears only when there are no entries and enabled is
                    // false; with no entries but enabled true, the list still renders, holding at
                    // most the footer.
                    if (entries.isEmpty() && !enabled) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = Localization.translate("points.history_empty"),
                                color = AppColors.MutedText,
                                fontSize = 14.sp,
                            )
                        }
                    } else {
                        // Example key: the entry at index 2 with relatedId 17, type T and value 5
                        // gets the key "2_17_T_5".
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // LazyColumn keys must be unique, so the index is part of each
                            // key alongside relatedId, type and value.
                            itemsIndexed(
                                items = entries,
                                key = { index, entry -> "${index}_${entry.relatedId}_${entry.type}_${entry.value}" },
                            ) { _, entry ->
                                PointsHistoryItem(entry = entry)
                            }
                            // The footer is appended as the last list item only when callback is
                            // non-null, and it is given the enabled flag.
                            if (callback != null) {
                                item {
                                    PointsFooter(enabled)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
