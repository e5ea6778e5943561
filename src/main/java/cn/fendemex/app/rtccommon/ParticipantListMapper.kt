/*
 * Adapts a flow of remote-participant maps into ordered participant lists by appending the room's
 * local participant and forwarding each result downstream.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.FlowCollector

class ParticipantListMapper(
    private val downstream: FlowCollector<List<Participant>>,
    private val viewModel: CallViewModel,
) : FlowCollector<Map<String, RemoteParticipant>> {

    override suspend fun emit(value: Map<String, RemoteParticipant>) {
        // Remote participants plus the local participant, sorted for display.
        val participants = (value.values + viewModel.room.localParticipant)
            .sortedWith(ParticipantIdentityComparator())
        // Emits one list per incoming map, so an empty map still yields a list holding only the
        // local participant.
        downstream.emit(participants)
    }
}
