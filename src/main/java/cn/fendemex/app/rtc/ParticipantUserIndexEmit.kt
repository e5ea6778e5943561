/*
 * Indexes participants by the userId read from their metadata and emits the resulting map once.
 */
package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<Int, Participant>>.emitParticipantsByUserId(
    participants: List<Participant>,
    userIdFromMetadata: (String?) -> Int?,
    metadata: Array<String?>,
) {
    val indexed: Map<Int, Participant> = buildMap {
        for (index in participants.indices) {
            val participant = participants[index]
            // metadata is read at the same index, so it needs at least as many entries as
            // participants; a null userId skips the participant, and a repeated userId keeps the
            // later one.
            val userId = userIdFromMetadata(metadata[index])
            if (userId != null) {
                put(userId, participant)
            }
        }
    }
    emit(indexed)
}
