/*
 * Renders one of two toolbar contents for the paper board. The constructor that is used fixes the
 * mode and fills the untyped content and selection fields. The board constructor stores the
 * switch-board callback and the selected snapshot, and the owner constructor stores the owner list
 * and the chosen owner. invoke casts these fields back to the types its mode's constructor put
 * there, so the two must stay in step.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import cn.fendemex.app.Localization

// Mode 0 shows the board actions, any other mode shows one chip per owner.
class PaperBoardContentSlot private constructor(
    val mode: Int,
    val content: Any?,
    val session: PaperBoardSession?,
    val selection: Any?,
) {
    constructor(selected: PaperSource?, session: PaperBoardSession?, onSwitchBoard: () -> Unit) :
        this(0, onSwitchBoard, session, selected)

    constructor(owners: List<CaptureTarget>, selectedOwner: CaptureTarget?, session: PaperBoardSession?) :
        this(1, owners, session, selectedOwner)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val onSwitchBoard = content as () -> Unit
                val selected = selection as PaperSource?
                val session = session
                PaperAction(
                    text = Localization.translate("paper_board.switch_board"),
                    icon = PaperIcon.BOARD,
                    onClick = onSwitchBoard,
                    modifier = Modifier.testTag("paper-switch-board")
                )
                // Uses kind 6, which clears only when both session and snapshot are present.
                // remember keeps one action per session and snapshot pair across recompositions,
                // and the button is enabled only when the session can see the selected snapshot.
                PaperAction(
                    text = Localization.translate("paper_board.clear_snapshot"),
                    icon = PaperIcon.CLEAR,
                    onClick = remember(session, selected) { PaperBoardAction(session, selected, 6) },
                    modifier = Modifier.testTag("paper-clear-snapshot"),
                    enabled = session != null && selected != null && session.canSee(selected)
                )
            }
            else -> {
                val owners = content as List<CaptureTarget>
                val selectedOwner = selection as CaptureTarget?
                owners.forEach { entry ->
                    val session = session!!
                    // All chips share this flag and are enabled only while controlSignal.c holds
                    // null.
                    val enabled = session.controlSignal.c.value == null
                    // A chip shows as selected when its ownerId matches the chosen owner's, so a
                    // null chosen owner selects none.
                    FilterChip(
                        selected = selectedOwner?.ownerId == entry.ownerId,
                        onClick = remember(session, entry) { { session.controlSignal.b.value = entry.ownerId } },
                        label = { Text(entry.label) },
                        enabled = enabled
                    )
                }
            }
        }
    }
}
