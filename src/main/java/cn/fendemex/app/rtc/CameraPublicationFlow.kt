/*
 * Wraps an upstream flow of publication lists so every collected list passes through a
 * CameraPublicationCollector, giving one nullable camera publication per upstream emission.
 */
package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<List<Pair<TrackPublication, Any?>>>.cameraPublicationFlow(
    participant: Participant,
): Flow<TrackPublication?> {
    val upstream = this
    return flow {
        upstream.collect(
            CameraPublicationCollector(
                upstream = this,
                participant = participant,
            ),
        )
    }
}
