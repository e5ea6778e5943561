package cn.fendemex.app.ui.study

/**
 * One step of the lesson timeline: the phase, whether courseware is open (the courseware/video
 * connection), whether the PK part has started (raise hand shown), whether the mandatory word study
 * locks the room, and a page mode to switch to (null keeps the current page).
 */
data class StudyRoomTimelineSnapshot(
    val phase: StudyPhase,
    val shouldConnectCav: Boolean,
    val shouldShowRaiseHand: Boolean,
    val isMandatoryWordStudyActive: Boolean = false,
    val forcedPageMode: String? = null,
) {
    val isOpenCourseware: Boolean get() = shouldConnectCav
    val isPkStart: Boolean get() = shouldShowRaiseHand
}
