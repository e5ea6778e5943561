package cn.fendemex.app.screens.study

import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController

internal fun hideWhiteboardAfterCapture(
    studyRoomInteraction: StudyRoomInteractionState,
    whiteboardController: WhiteboardController,
    paperSession: PaperBoardSession?
) {
    // Acts only while a stroke is in progress; the page mode still switches even without a paper
    // session.
    if (whiteboardController.state.currentStroke != null) {
        paperSession?.modeState?.let { it.visible = false }
        studyRoomInteraction.selectPageMode("class_whiteboard")
    }
}
