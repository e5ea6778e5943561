package cn.fendemex.app.ui.study

import cn.fendemex.app.model.ClassroomInfo
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.rtc.StudyRoomInitialMediaPolicy

internal data class StudyRoomSessionRuntimeState(
    val sessionKind: StudySessionKind,
    val initialMediaPolicy: StudyRoomInitialMediaPolicy,
    val roomRuntime: StudyRoomInteractionController,
    val rosterState: GroupSelectionState,
    val userClassInfo: UserClassVerbose?,
    val entryState: StudyRoomEntryState,
    val classroomInfo: ClassroomInfo
) {
    /**
     * Read from sessionKind on every access, so it can never disagree with the stored kind.
     */
    val isExperience: Boolean
        get() = sessionKind == StudySessionKind.EXPERIENCE
}
