/*
 * For a student, switches the page mode to "class_whiteboard" when the paper session's mode state
 * exists and its k() returns true.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.viewmodel.AppState

internal fun requestClassWhiteboardForStudent(
    appState: AppState,
    paperSession: PaperBoardSession?,
    studyRoomInteraction: StudyRoomInteractionState
) {
    // For non-students, or when the paper session or its mode state is null, the page mode stays
    // unchanged.
    if (appState.isStudent) {
        val activeBoard = paperSession?.modeState?.takeIf { it.k() }
        if (activeBoard != null) {
            studyRoomInteraction.changePageMode("class_whiteboard")
        }
    }
}
