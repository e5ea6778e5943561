/*
 * Copies the timeline snapshot's courseware, word-study lock and PK flags into the interaction
 * state, changing the page mode only when the snapshot forces one.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.StudyRoomInteractionController
import cn.fendemex.app.ui.study.StudyRoomTimelineSnapshot

internal fun StudyRoomInteractionController.applyTimeline(snapshot: StudyRoomTimelineSnapshot) {
    val state = state
    state.videoEnabled.value = snapshot.isOpenCourseware
    state.interactionLocked.value = snapshot.isMandatoryWordStudyActive
    state.voiceEnabled.value = snapshot.isPkStart
    snapshot.forcedPageMode?.let(state::changePageMode)
}
