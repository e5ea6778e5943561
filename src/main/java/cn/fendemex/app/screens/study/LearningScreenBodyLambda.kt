/*
 * Builds the body of the learning screen's video area from Compose State holders captured at
 * construction. Each public constructor fixes the mode and decides what the untyped classroom and
 * participant slots hold. invoke then reads the current state values and casts them to the types
 * that mode expects. It derives the control permissions from StudyRoomInteractionState and the
 * tile size, and hands everything plus remembered callbacks to the mentor or group video
 * composable. Because the state values are read during composition, a change to any of them
 * recomposes the caller.
 */
package cn.fendemex.app.screens.study

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.fendemex.app.Localization
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.GroupVerbose
import cn.fendemex.app.rtc.ParticipantSnapshot
import cn.fendemex.app.ui.study.StudyRoomCredentials
import cn.fendemex.app.ui.study.StudyRoomGroupVideo
import cn.fendemex.app.ui.study.StudyRoomGroupVideoPresentation
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.ui.study.StudyRoomMentorVideo
import cn.fendemex.app.ui.study.StudyRoomMentorVideoPresentation
import cn.fendemex.app.ui.study.StudyRoomMetadataHolder
import cn.fendemex.app.ui.study.StudyRoomVideoControlState
import cn.fendemex.app.viewmodel.AppState

// Mode 0 renders the mentor video, every other mode the group video.
class LearningScreenBodyLambda private constructor(
        val mode: Int,
        val rtcState: State<*>,
        val micEnabled: State<*>,
        val handRaised: State<*>,
        val interactionState: StudyRoomInteractionState,
        val screenSharing: State<*>,
        val sessionRepository: StudyRoomMetadataHolder,
        val appState: AppState,
        val isLoading: State<*>,
        val onAction: (LearningScreenAction) -> Unit,
        val labels: Map<String, String>,
        val classroom: Any?,
        val participant: Any?,
    ) {
    /**
     * Group-video form, mode 1. Here classroom and participant are State holders: classroom
     * supplies the screen-sharing flag, and participant keys the remembered callbacks and the
     * video slot.
     */
    constructor(
        rtcState: State<*>,
        micEnabled: State<*>,
        handRaised: State<*>,
        interactionState: StudyRoomInteractionState,
        screenSharing: State<*>,
        sessionRepository: StudyRoomMetadataHolder,
        appState: AppState,
        isLoading: State<*>,
        classroom: State<*>,
        onAction: (LearningScreenAction) -> Unit,
        participant: State<*>,
        labels: Map<String, String>,
    ) : this(
        1,
        rtcState,
        micEnabled,
        handRaised,
        interactionState,
        screenSharing,
        sessionRepository,
        appState,
        isLoading,
        onAction,
        labels,
        classroom,
        participant,
    )

    /**
     * Mentor-video form, mode 0, taking the classroom and room credentials directly. Either may be
     * null, and the tile then gets an empty teacher name and avatar and a null teacher id and room
     * name.
     */
    constructor(
        classroom: ClassroomItem?,
        participant: StudyRoomCredentials?,
        rtcState: State<*>,
        interactionState: StudyRoomInteractionState,
        micEnabled: State<*>,
        sessionRepository: StudyRoomMetadataHolder,
        appState: AppState,
        handRaised: State<*>,
        screenSharing: State<*>,
        onAction: (LearningScreenAction) -> Unit,
        isLoading: State<*>,
        labels: Map<String, String>,
    ) : this(
        0,
        rtcState,
        micEnabled,
        handRaised,
        interactionState,
        screenSharing,
        sessionRepository,
        appState,
        isLoading,
        onAction,
        labels,
        classroom,
        participant,
    )

    @Composable
    operator fun invoke(item: Any?) {
        when (mode) {
            0 -> {
                // These are nullable casts, so null passes through, but a value of another type
                // throws ClassCastException; the same holds for each State.value cast below.
                val classroom = classroom as ClassroomItem?
                val participant = participant as StudyRoomCredentials?
                val item = item as StudyRoomMentorVideoPresentation
                val modeIsLarge = item.isLarge
                val teacherIdText = classroom?.teacherId
                val teacherNameText = classroom?.teacherName ?: ""
                val teacherAvatarText = classroom?.teacherAvatar ?: ""
                val meetingNameText = participant?.room
                val teacherTrack =
                    (rtcState.value as ParticipantSnapshot).models
                val isLarge = item.isLarge
                // Only students may question aloud, and only on the small tile; mentors get both
                // invitations only on the large tile. Example: a mentor who is not a student, in a
                // class that is not an experience class, on the large tile gets every flag except
                // canQuestionAloud.
                val canQuestionAloud = interactionState.student && !isLarge
                val canQuestionGroup = interactionState.mentor && !interactionState.experienceClass
                val canInviteToGroup = interactionState.mentor && isLarge
                val canInviteToHand = interactionState.mentor && isLarge
                val controlState =
                    StudyRoomVideoControlState(
                        canQuestionAloud = canQuestionAloud,
                        canQuestionGroup = canQuestionGroup,
                        canInviteRelatedHand = interactionState.mentor,
                        canInviteToGroup = canInviteToGroup,
                        canInviteToHand = canInviteToHand,
                    )
                // In mode 0, micEnabled, handRaised and screenSharing must each hold a Boolean.
                val enabled = micEnabled.value as Boolean
                val metadata = sessionRepository.metadata
                val currentUserId = appState.currentUser?.id
                val isHandRaised = handRaised.value as Boolean
                val isScreenSharing = screenSharing.value as Boolean
                val bottomPadding = item.controlButtonsBottomPadding
                val openCallback =
                    remember(isLoading) {
                        androidx.compose.foundation.lazy.staggeredgrid.g_2(isLoading, 4)
                    }
                val closeCallback =
                    remember(isLoading) {
                        androidx.compose.foundation.lazy.staggeredgrid.g_2(isLoading, 5)
                    }
                val toggleCallback =
                    remember(isLoading, screenSharing) {
                        StudyRoomStateCallback(isLoading, screenSharing, 1)
                    }

                StudyRoomMentorVideo(
                    modeIsLarge,
                    teacherIdText,
                    teacherNameText,
                    teacherAvatarText,
                    meetingNameText,
                    teacherTrack,
                    controlState,
                    enabled,
                    metadata,
                    currentUserId,
                    isHandRaised,
                    isScreenSharing,
                    bottomPadding,
                    onAction,
                    openCallback,
                    closeCallback,
                    toggleCallback,
                    { StudyRoomVideoSlot(rtcState, isLoading, labels, 1)() },
                    false,
                )
            }
            else -> {
                val classroom = classroom as State<*>
                val participant = participant as State<*>
                val item = item as StudyRoomGroupVideoPresentation
                // A groupIndex past either end of the list falls back to a placeholder group with
                // zero ids and the translated default group name, so the tile still renders.
                val group =
                    (rtcState.value as List<GroupVerbose>).getOrNull(item.groupIndex)
                        ?: GroupVerbose(
                            0,
                            0,
                            Localization.translate("study_room.default_group"),
                            0,
                            "",
                            null,
                            null,
                        )
                val modeIsLarge = item.isLarge
                // In mode 1 the fields hold other values: micEnabled holds the members snapshot,
                // handRaised the active-hands strings, screenSharing the enabled flag, isLoading
                // the hand-raised flag and classroom the screen-sharing flag.
                val members =
                    (micEnabled.value as ParticipantSnapshot).models
                val activeHands = handRaised.value as List<String>
                val isLarge = item.isLarge
                // In the group tile, questioning aloud is a mentor action on the large tile only,
                // and both invitation flags are always false.
                val canQuestionAloud = interactionState.mentor && isLarge
                val canQuestionGroup = interactionState.mentor && !interactionState.experienceClass
                val controlState =
                    StudyRoomVideoControlState(
                        canQuestionAloud = canQuestionAloud,
                        canQuestionGroup = canQuestionGroup,
                        canInviteRelatedHand = interactionState.mentor,
                        canInviteToGroup = false,
                        canInviteToHand = false,
                    )
                val enabled = screenSharing.value as Boolean
                val metadata = sessionRepository.metadata
                val currentUserId = appState.currentUser?.id
                val isHandRaised = isLoading.value as Boolean
                val isScreenSharing = classroom.value as Boolean
                // The participant holder keys these remembers, taking the place that isLoading has
                // in mode 0.
                val openCallback =
                    remember(participant) {
                        androidx.compose.foundation.lazy.staggeredgrid.g_2(participant, 2)
                    }
                val closeCallback =
                    remember(participant) {
                        androidx.compose.foundation.lazy.staggeredgrid.g_2(participant, 3)
                    }
                val toggleCallback =
                    remember(participant, classroom) {
                        StudyRoomStateCallback(participant, classroom, 0)
                    }

                // Only the group tile receives a fillMaxSize modifier; the mentor call passes
                // none.
                StudyRoomGroupVideo(
                    modeIsLarge,
                    members,
                    activeHands,
                    group,
                    controlState,
                    enabled,
                    metadata,
                    currentUserId,
                    isHandRaised,
                    isScreenSharing,
                    onAction,
                    openCallback,
                    closeCallback,
                    toggleCallback,
                    Modifier.fillMaxSize(),
                    { StudyRoomVideoSlot(micEnabled, participant, labels, 0)() },
                    false,
                )
            }
        }
    }
}
