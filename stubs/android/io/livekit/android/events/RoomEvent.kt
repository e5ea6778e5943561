// Stand-in for io.livekit.android.events.RoomEvent and EventListenable (livekit-android): what a
// room reports, as a SharedFlow of events. The stand-in's in-process server (room/InProcessRtcServer)
// emits them; like the SDK's, the flow keeps no history, so a collector sees events from when it
// starts collecting.
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

interface EventListenable<out T> {
    val events: SharedFlow<T>
}

suspend fun <T> EventListenable<T>.collect(collector: FlowCollector<T>): Nothing = events.collect(collector)

enum class DisconnectReason { CLIENT_INITIATED, PARTICIPANT_REMOVED, ROOM_DELETED, UNKNOWN_REASON }

enum class ConnectionQuality { EXCELLENT, GOOD, POOR, LOST, UNKNOWN }

sealed class RoomEvent(val room: Room) {
    class Connected(room: Room) : RoomEvent(room)

    class Reconnecting(room: Room) : RoomEvent(room)

    class Reconnected(room: Room) : RoomEvent(room)

    class Disconnected(room: Room, val error: Exception?, val reason: DisconnectReason) : RoomEvent(room)

    class FailedToConnect(room: Room, val error: Throwable) : RoomEvent(room)

    class ParticipantConnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)

    class ParticipantDisconnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)

    class ParticipantMetadataChanged(room: Room, val participant: Participant, val prevMetadata: String?) :
        RoomEvent(room)

    class ActiveSpeakersChanged(room: Room, val speakers: List<Participant>) : RoomEvent(room)

    /** A remote participant published a track. */
    class TrackPublished(room: Room, val publication: TrackPublication, val participant: Participant) :
        RoomEvent(room)

    class TrackUnpublished(room: Room, val publication: TrackPublication, val participant: Participant) :
        RoomEvent(room)

    class TrackSubscribed(
        room: Room,
        val track: Track,
        val publication: TrackPublication,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)

    /** [publications] is the publication whose track was unsubscribed. */
    class TrackUnsubscribed(
        room: Room,
        val track: Track,
        val publications: TrackPublication,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)

    class TrackSubscriptionFailed(
        room: Room,
        val sid: String,
        val exception: Exception,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)

    class TrackSubscriptionPermissionChanged(
        room: Room,
        val participant: RemoteParticipant,
        val trackPublication: RemoteTrackPublication,
        val subscriptionAllowed: Boolean,
    ) : RoomEvent(room)

    class TrackMuted(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)

    class TrackUnmuted(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)

    /** Data a participant sent; [participant] is null when the server sent it. */
    class DataReceived(
        room: Room,
        val data: ByteArray,
        val participant: RemoteParticipant?,
        val topic: String?,
    ) : RoomEvent(room)

    class ConnectionQualityChanged(room: Room, val participant: Participant, val quality: ConnectionQuality) :
        RoomEvent(room)
}
