package cn.fendemex.app.rtc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import io.livekit.android.room.participant.Participant

/**
 * The study room's snapshot of [participants]: the UI model of each and each by its key (see
 * [StudyRoomParticipantBridgeKt.rememberAndroidStudyRoomParticipants]).
 */
@Composable
internal fun rememberParticipantSnapshot(participants: List<Participant>): ParticipantSnapshot =
    StudyRoomParticipantBridgeKt.rememberAndroidStudyRoomParticipants(participants, currentComposer)
