/*
 * Runs two kinds of study room work as suspend loops and wires two composable effects.
 * autoTurnLoop waits a fixed interval and then calls an advance callback. collectStudyRoomCommands
 * merges IM traffic with extra messages and sends each one through a StudyRoomCommandCollector to
 * a handler. The two composables pass their arguments straight on to StudyRoomEffects. Callbacks
 * arrive as State holders, so each tick or message calls the newest lambda rather than the one
 * captured at launch.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.StudyProcessSetting
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.SystemState
import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.ImMarker
import chat.StudyRoomChatMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlin.time.Clock

// Advances to the next group every intervalMillis while the group-user page is shown.
internal suspend fun autoTurnLoop(
    intervalMillis: Long,
    enabled: Boolean,
    groupCount: Int,
    currentPageMode: String,
    oneToOneActive: Boolean,
    latestOnAdvance: State<suspend () -> Unit>,
) {
    // Checked before the guard, so a zero or negative interval throws even when the loop would not
    // run.
    require(intervalMillis > 0) { "intervalMillis must be greater than zero" }
    // Any failed condition ends the call at once without waiting, for example a single group or an
    // active one-to-one session.
    if (!enabled || groupCount <= 1 || currentPageMode != "class_group_user" || oneToOneActive) {
        return
    }
    // The parameters are fixed for the call, so once this condition holds it stays true, and the
    // loop runs until its coroutine is cancelled.
    while (
        enabled &&
        groupCount > 1 &&
        currentPageMode == "class_group_user" &&
        !oneToOneActive
    ) {
        delay(intervalMillis)
        if (enabled && groupCount > 1 && currentPageMode == "class_group_user" && !oneToOneActive) {
            // Reads the State on every tick, so a callback swapped in after launch is the one that
            // runs.
            latestOnAdvance.value()
        } else {
            return
        }
    }
}

// Collects IM and additional messages and hands the study room commands to the current handler.
internal suspend fun collectStudyRoomCommands(
    classroomId: Int?,
    currentUserId: Int?,
    manager: ImMarker,
    additionalMessages: Flow<StudyRoomChatMessage>,
    currentHandler: State<suspend (StudyRoomCommand, StudyRoomChatMessage) -> Unit>,
) {
    // Without both ids nothing is collected and the call returns at once.
    if (classroomId == null || currentUserId == null) return
    // The cast throws if manager is not an AndroidIMManager. collect suspends until both flows
    // finish or the coroutine is cancelled, and each call gets a new empty LinkedHashSet.
    merge((manager as AndroidIMManager).mainLazy.value, additionalMessages)
        .collect(
            StudyRoomCommandCollector(
                LinkedHashSet(),
                currentUserId,
                classroomId,
                { Clock.System.now().epochSeconds },
                { command, message -> currentHandler.value(command, message) },
            ),
        )
}

/** Hands the study room commands for this class and user to [onCommand]; see StudyRoomEffects.StudyRoomCommandEffect. */
@Composable
internal fun StudyRoomEventsEffect(
    classroomItem: ClassroomItem?,
    appState: AppState,
    manager: ImMarker?,
    additionalMessages: Flow<StudyRoomChatMessage>,
    onCommand: suspend (StudyRoomCommand, StudyRoomChatMessage) -> Unit,
) {
    // The unchecked cast hands the typed handler over in the untyped three-argument form
    // StudyRoomCommandEffect takes. Nothing checks it at run time.
    @Suppress("UNCHECKED_CAST")
    StudyRoomEffects.StudyRoomCommandEffect(
        classroomItem, appState, manager, additionalMessages,
        onCommand as Function3<Any?, Any?, Any?, Any?>, currentComposer, 0,
    )
}

/** Drives the study timeline and the end of the lesson; see StudyRoomEffects.StudyRoomTimelineEffect. */
@Composable
internal fun StudyProcessEffect(
    beginTimestamp: Long?,
    endTimestamp: Long?,
    studyProcessSetting: StudyProcessSetting?,
    systemState: SystemState?,
    sessionState: StudySessionState,
    isExperienceClass: Boolean,
    isStudent: Boolean,
    userId: Int?,
    lessonId: Int?,
    onStateChanged: (StudyRoomTimelineSnapshot) -> Unit,
    onLessonEnded: () -> Unit,
) {
    // Arguments go through in the same order, followed by the current composer and two zero
    // values.
    StudyRoomEffects.StudyRoomTimelineEffect(
        beginTimestamp, endTimestamp, studyProcessSetting, systemState, sessionState, isExperienceClass, isStudent,
        userId, lessonId, onStateChanged, onLessonEnded, currentComposer, 0, 0,
    )
}
