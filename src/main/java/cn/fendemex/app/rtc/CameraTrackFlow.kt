/*
 * Wraps a flow of publication/track lists so each collection routes every list through
 * CameraTrackCollector, emitting one nullable publication per list.
 */
package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraTrackFlow(
    private val source: Flow<List<Pair<TrackPublication, Track?>>>,
    private val participant: Participant,
) : Flow<TrackPublication?> {
    override suspend fun collect(collector: FlowCollector<TrackPublication?>) {
        // A fresh wrapper per collection keeps collectors independent.
        source.collect(CameraTrackCollector(collector, participant))
    }
}
