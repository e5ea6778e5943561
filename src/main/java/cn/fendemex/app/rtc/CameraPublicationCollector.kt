/*
 * Maps each list of track publications to one camera publication: the participant's own
 * CAMERA-source publication wins, otherwise the first entry whose name fails the e6_2.a check.
 */
package cn.fendemex.app.rtc

import com.google.android.gms.internal.mlkit_vision_common.e6_2
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector

internal class CameraPublicationCollector(
    private val upstream: FlowCollector<TrackPublication?>,
    private val participant: Participant,
) : FlowCollector<List<Pair<TrackPublication, Any?>>> {

    override suspend fun emit(value: List<Pair<TrackPublication, Any?>>) {
        // An empty list with no camera publication emits null rather than skipping the emission.
        upstream.emit(
            participant.getTrackPublication(Track.Source.CAMERA)
                ?: value.firstOrNull { !e6_2.a(it.first.name) }?.first,
        )
    }

}
