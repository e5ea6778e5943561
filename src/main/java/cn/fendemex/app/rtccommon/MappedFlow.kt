/*
 * Turns a StateFlow of remote participants keyed by string into a Flow of participant lists by
 * passing the downstream collector and CallViewModel to a ParticipantListMapper.
 */
package cn.fendemex.app.rtccommon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.StateFlow

class MappedFlow(upstream: StateFlow<Map<String, RemoteParticipant>>, val transform: CallViewModel) : Flow<List<Participant>> {
    val upstream: Flow<Map<String, RemoteParticipant>> = upstream
    override suspend fun collect(collector: FlowCollector<List<Participant>>) {
        // Each collect call builds a new mapper, so collectors share no mapper state.
        upstream.collect(ParticipantListMapper(collector, transform))
    }
}
