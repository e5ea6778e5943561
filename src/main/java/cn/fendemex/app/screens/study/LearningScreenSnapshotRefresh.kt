/*
 * Asks the whiteboard controller for a snapshot, passing false, only while a call session exists
 * and the page mode is "class_whiteboard".
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController

internal fun refreshWhiteboardSnapshot(
    callViewModel: CallViewModel?,
    studyRoomInteraction: StudyRoomInteractionState,
    whiteboardController: WhiteboardController
) {
    // With no session, or in any other page mode, nothing is requested.
    if (
        callViewModel != null &&
        studyRoomInteraction.pageMode == "class_whiteboard"
    ) {
        whiteboardController.requestSnapshot(false)
    }
}
