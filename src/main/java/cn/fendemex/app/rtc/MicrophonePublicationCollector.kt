/*
 * Maps each list of track publications to the participant's MICROPHONE-source publication. It
 * falls back to the first listed publication of any kind, and to null when both are absent.
 */
package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector

internal class MicrophonePublicationCollector(
    private val upstream: FlowCollector<TrackPublication?>,
    private val participant: Participant,
) : FlowCollector<List<Pair<TrackPublication, Any?>>> {

    override suspend fun emit(value: List<Pair<TrackPublication, Any?>>) {
        upstream.emit(
            participant.getTrackPublication(Track.Source.MICROPHONE) ?: value.firstOrNull()?.first,
        )
    }

}
