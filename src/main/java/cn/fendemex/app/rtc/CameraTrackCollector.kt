/*
 * Reduces each incoming list of publication/track pairs to one nullable publication, forwarding
 * exactly one value downstream per emission.
 */
package cn.fendemex.app.rtc

import com.google.android.gms.internal.mlkit_vision_common.e6_2
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector

class CameraTrackCollector(
    private val downstream: FlowCollector<TrackPublication?>,
    private val participant: Participant,
) : FlowCollector<List<Pair<TrackPublication, Track?>>> {
    // Prefers the participant's camera publication, else the first listed one whose name e6_2.a rejects.
    override suspend fun emit(value: List<Pair<TrackPublication, Track?>>) {
        // Emits null for an empty list lacking a camera publication; the participant lookup
        // repeats on each emission, and each pair's Track is ignored.
        downstream.emit(
            participant
                .getTrackPublication(Track.Source.CAMERA)
                ?: value.firstOrNull { !e6_2.a(it.first.name) }?.first,
        )
    }
}
