/*
 * Clears the paper mode state's b flag and switches to the class whiteboard page, but only when
 * the whiteboard controller holds a stroke id.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController

internal fun hideWhiteboardAfterCapture(
    studyRoomInteraction: StudyRoomInteractionState,
    whiteboardController: WhiteboardController,
    paperSession: PaperBoardSession?
) {
    if (whiteboardController.strokeId != null) {
        // A null paper session skips the flag write, but the page mode still changes.
        paperSession?.modeState?.let { @Suppress("UNCHECKED_CAST") (it.b as androidx.compose.runtime.MutableState<Boolean>).value = false }
        studyRoomInteraction.changePageMode("class_whiteboard")
    }
}
