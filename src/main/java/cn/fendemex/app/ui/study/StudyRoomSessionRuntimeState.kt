/*
 * Holds the runtime parts of one study room session in a single data class, from the initial media
 * policy and interaction controller to the roster and classroom info. The composable entry point
 * passes its classroom item and app state bundle, together with currentComposer and 0, to
 * StudyRoomSessionFactory, which returns the value. isExperience is derived from sessionKind and
 * is not stored.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import cn.fendemex.app.model.ClassroomInfo
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.rtc.StudyRoomInitialMediaPolicy
import cn.fendemex.app.ui.AppStateBundle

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
     * Evaluated on every read: only StudySessionKind.EXPERIENCE gives true.
     */
    val isExperience: Boolean
        get() = sessionKind == StudySessionKind.EXPERIENCE
}

/** The session pieces for one classroom, remembered across recompositions; see StudyRoomSessionFactory. */
@Composable
internal fun rememberStudyRoomSessionRuntimeState(
    classroomItem: ClassroomItem?,
    appStateBundle: AppStateBundle,
): StudyRoomSessionRuntimeState =
    StudyRoomSessionFactory.rememberStudyRoomSessionRuntime(classroomItem, appStateBundle, currentComposer, 0)
