/*
 * Runs every upstream publication list through a MicrophonePublicationCollector, so the returned
 * cold flow emits one nullable microphone publication per list.
 */
package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<List<Pair<TrackPublication, Any?>>>.microphonePublicationFlow(
    participant: Participant,
): Flow<TrackPublication?> {
    val upstream = this
    return flow {
        upstream.collect(
            MicrophonePublicationCollector(
                upstream = this,
                participant = participant,
            ),
        )
    }
}
