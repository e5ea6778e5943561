// Stand-in for the LiveKit media server (no SDK class of this name), which can't be had here: the
// rooms of this process, keyed by room name. A Room joins with the token the backend stand-in
// issues (format: stubs/backend's ServiceRoutes, /api/v1/rtc/token):
// a JWT whose payload names the identity (sub), name, metadata, the room (video.room) and the
// grants. The server mirrors each member's local participant and publications into the other
// members' Rooms (RemoteParticipant, RemoteTrackPublication), hands subscribed tracks the
// sender's frames, forwards data packets and metadata, and tells each Room what happened as
// RoomEvents. The token's signature is not checked (the key stays with the backend).
package io.livekit.android.room

import io.livekit.android.ConnectOptions
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.LocalTrackPublication
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

internal object InProcessRtcServer {
    /** What a token lets its holder do. */
    class Grant(
        val identity: String,
        val name: String?,
        val metadata: String?,
        val room: String,
        val permission: ParticipantPermission,
    )

    private val lock = Any()

    /** Room name to its members, in joining order. */
    private val rooms = HashMap<String, MutableList<Room>>()

    fun parseToken(token: String, nowSeconds: Long): Grant {
        val parts = token.split('.')
        require(parts.size == 3) { "the token is not a JWT" }
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]), Charsets.UTF_8)).jsonObject
        fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull
        val identity = claims.text("sub")?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("the token names no identity")
        claims["nbf"]?.jsonPrimitive?.longOrNull?.let { require(nowSeconds >= it) { "the token is not valid yet" } }
        claims["exp"]?.jsonPrimitive?.longOrNull?.let { require(nowSeconds < it) { "the token has expired" } }
        val video = claims["video"]?.jsonObject ?: throw IllegalArgumentException("the token has no video grant")
        require(video["roomJoin"]?.jsonPrimitive?.booleanOrNull == true) { "the token does not grant roomJoin" }
        val room = video.text("room")?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("the token names no room")
        fun flag(key: String) = video[key]?.jsonPrimitive?.booleanOrNull ?: true
        return Grant(
            identity = identity,
            name = claims.text("name"),
            metadata = claims.text("metadata"),
            room = room,
            permission = ParticipantPermission(flag("canPublish"), flag("canSubscribe"), flag("canPublishData"), flag("canUpdateOwnMetadata")),
        )
    }

    fun connect(client: Room, url: String, token: String, options: ConnectOptions) {
        val grant =
            try {
                require(url.startsWith("ws://") || url.startsWith("wss://")) { "not a websocket url: $url" }
                check(client.state == Room.State.DISCONNECTED) { "the room is ${client.state}" }
                parseToken(token, System.currentTimeMillis() / 1000)
            } catch (e: Exception) {
                client.emit(RoomEvent.FailedToConnect(client, e))
                throw e
            }
        synchronized(lock) {
            client.updateState(Room.State.CONNECTING)
            // A second connection with the same identity replaces the first, as on a LiveKit server.
            rooms[grant.room]?.firstOrNull { it.localParticipant.identity?.value == grant.identity }?.let {
                leaveLocked(it, DisconnectReason.PARTICIPANT_REMOVED)
            }
            val local = client.localParticipant
            local.sid = Participant.Sid("PA_" + newId())
            local.identity = Participant.Identity(grant.identity)
            local.name = grant.name
            if (!grant.metadata.isNullOrBlank()) local.metadata = grant.metadata
            local.permissions = grant.permission
            client.name = grant.room
            client.autoSubscribe = options.autoSubscribe
            val members = rooms.getOrPut(grant.room) { ArrayList() }
            for (other in members) {
                addRemoteLocked(client, other.localParticipant, announce = false)
                addRemoteLocked(other, local, announce = true)
            }
            members.add(client)
            client.updateState(Room.State.CONNECTED)
            client.audioHandler.start()
            client.emit(RoomEvent.Connected(client))
            if (client.autoSubscribe && grant.permission.canSubscribe) {
                for (remote in client.remoteParticipants.values) {
                    for (publication in remote.trackPublications.values) {
                        subscribeLocked(publication as RemoteTrackPublication, true)
                    }
                }
            }
        }
    }

    fun disconnect(client: Room) {
        synchronized(lock) {
            if (client.state == Room.State.DISCONNECTED) return
            leaveLocked(client, DisconnectReason.CLIENT_INITIATED)
        }
    }

    fun publish(client: Room, track: Track, name: String, source: Track.Source): LocalTrackPublication =
        synchronized(lock) {
            check(client.state == Room.State.CONNECTED) { "the room is not connected" }
            val local = client.localParticipant
            check(local.permissions?.canPublish != false) { "no permission to publish" }
            check(local.trackPublications.values.none { it.track === track }) { "the track is already published" }
            val publication = LocalTrackPublication("TR_" + newId(), name, track.kind, source, local, track)
            track.sid = publication.sid
            local.addPublication(publication)
            for (other in othersLocked(client)) {
                val remote = other.remoteOf(local.identity?.value) ?: continue
                val mirrored = mirror(publication, remote)
                remote.addPublication(mirrored)
                other.emit(RoomEvent.TrackPublished(other, mirrored, remote))
                if (other.autoSubscribe && other.localParticipant.permissions?.canSubscribe != false) {
                    subscribeLocked(mirrored, true)
                }
            }
            publication
        }

    fun unpublish(client: Room, publication: LocalTrackPublication) {
        synchronized(lock) {
            val local = client.localParticipant
            local.removePublication(publication.sid) ?: return
            for (other in othersLocked(client)) {
                val remote = other.remoteOf(local.identity?.value) ?: continue
                val mirrored = remote.trackPublications[publication.sid] as? RemoteTrackPublication ?: continue
                if (mirrored.subscribed) subscribeLocked(mirrored, false)
                remote.removePublication(mirrored.sid)
                other.emit(RoomEvent.TrackUnpublished(other, mirrored, remote))
            }
        }
    }

    fun setMuted(client: Room, publication: LocalTrackPublication, muted: Boolean) {
        synchronized(lock) {
            publication.updateMuted(muted)
            val identity = client.localParticipant.identity?.value
            for (other in othersLocked(client)) {
                val remote = other.remoteOf(identity) ?: continue
                val mirrored = remote.trackPublications[publication.sid] ?: continue
                mirrored.updateMuted(muted)
                other.emit(
                    if (muted) RoomEvent.TrackMuted(other, mirrored, remote) else RoomEvent.TrackUnmuted(other, mirrored, remote),
                )
            }
        }
    }

    fun updateMetadata(client: Room, metadata: String) {
        synchronized(lock) {
            val local = client.localParticipant
            if (client.state == Room.State.CONNECTED) {
                check(local.permissions?.canUpdateMetadata != false) { "no permission to update metadata" }
            }
            val previous = local.metadata
            local.metadata = metadata
            if (client.state != Room.State.CONNECTED) return
            client.emit(RoomEvent.ParticipantMetadataChanged(client, local, previous))
            for (other in othersLocked(client)) {
                val remote = other.remoteOf(local.identity?.value) ?: continue
                val before = remote.metadata
                remote.metadata = metadata
                other.emit(RoomEvent.ParticipantMetadataChanged(other, remote, before))
            }
        }
    }

    fun sendData(client: Room, data: ByteArray, topic: String?, identities: List<Participant.Identity>?) {
        synchronized(lock) {
            check(client.state == Room.State.CONNECTED) { "the room is not connected" }
            val local = client.localParticipant
            check(local.permissions?.canPublishData != false) { "no permission to publish data" }
            val targets = identities?.takeIf { it.isNotEmpty() }?.map { it.value }?.toSet()
            for (other in othersLocked(client)) {
                if (targets != null && other.localParticipant.identity?.value !in targets) continue
                val sender = other.remoteOf(local.identity?.value)
                other.emit(RoomEvent.DataReceived(other, data.copyOf(), sender, topic))
            }
        }
    }

    fun setSubscribed(publication: RemoteTrackPublication, subscribed: Boolean) {
        synchronized(lock) {
            val remote = publication.participant as RemoteParticipant
            val viewer = remote.room
            if (viewer.state != Room.State.CONNECTED) return
            if (subscribed && viewer.localParticipant.permissions?.canSubscribe == false) {
                viewer.emit(
                    RoomEvent.TrackSubscriptionFailed(viewer, publication.sid, IllegalStateException("no permission to subscribe"), remote),
                )
                return
            }
            subscribeLocked(publication, subscribed)
        }
    }

    private fun subscribeLocked(publication: RemoteTrackPublication, subscribe: Boolean) {
        val remote = publication.participant as RemoteParticipant
        val viewer = remote.room
        if (subscribe) {
            if (publication.track != null) return
            val source = publication.sourcePublication
            val sourceTrack = source.track
            if (sourceTrack == null || source.participant.trackPublications[source.sid] !== source) {
                viewer.emit(
                    RoomEvent.TrackSubscriptionFailed(viewer, publication.sid, IllegalStateException("track ${publication.sid} is not published"), remote),
                )
                return
            }
            val track =
                if (sourceTrack is LocalVideoTrack) {
                    RemoteVideoTrack(publication.name, sourceTrack).also { sourceTrack.addSubscriber(it) }
                } else {
                    RemoteAudioTrack(publication.name)
                }
            track.sid = publication.sid
            publication.updateTrack(track)
            viewer.emit(RoomEvent.TrackSubscribed(viewer, track, publication, remote))
        } else {
            val track = publication.track ?: return
            (track as? RemoteVideoTrack)?.let { it.source.removeSubscriber(it) }
            publication.updateTrack(null)
            viewer.emit(RoomEvent.TrackUnsubscribed(viewer, track, publication, remote))
        }
    }

    private fun addRemoteLocked(viewer: Room, source: LocalParticipant, announce: Boolean) {
        val identity = source.identity?.value ?: return
        val remote = RemoteParticipant(source.sid, Participant.Identity(identity), viewer)
        remote.name = source.name
        remote.metadata = source.metadata
        remote.permissions = source.permissions
        for (publication in source.trackPublications.values) {
            remote.addPublication(mirror(publication as LocalTrackPublication, remote))
        }
        viewer.updateRemoteParticipants(viewer.remoteParticipants + (identity to remote))
        if (announce) viewer.emit(RoomEvent.ParticipantConnected(viewer, remote))
    }

    private fun mirror(publication: LocalTrackPublication, remote: RemoteParticipant) =
        RemoteTrackPublication(publication.sid, publication.name, publication.kind, publication.source, remote, publication.muted, publication)

    private fun othersLocked(client: Room): List<Room> =
        rooms[client.name]?.filter { it !== client && it.state == Room.State.CONNECTED }.orEmpty()

    private fun leaveLocked(client: Room, reason: DisconnectReason) {
        val identity = client.localParticipant.identity?.value
        val members = rooms[client.name]
        members?.remove(client)
        if (members != null && members.isEmpty()) rooms.remove(client.name)
        for (other in members.orEmpty()) {
            val remote = other.remoteOf(identity) ?: continue
            for (publication in remote.trackPublications.values.toList()) {
                publication as RemoteTrackPublication
                if (publication.subscribed) subscribeLocked(publication, false)
                remote.removePublication(publication.sid)
                other.emit(RoomEvent.TrackUnpublished(other, publication, remote))
            }
            other.updateRemoteParticipants(other.remoteParticipants - identity.orEmpty())
            other.emit(RoomEvent.ParticipantDisconnected(other, remote))
        }
        for (remote in client.remoteParticipants.values) {
            for (publication in remote.trackPublications.values) {
                val track = publication.track ?: continue
                (track as? RemoteVideoTrack)?.let { it.source.removeSubscriber(it) }
                publication.updateTrack(null)
            }
        }
        client.updateRemoteParticipants(emptyMap())
        val local = client.localParticipant
        for (publication in local.trackPublications.values.toList()) {
            local.removePublication(publication.sid)
            val track = publication.track ?: continue
            (track as? LocalVideoTrack)?.let {
                it.stopCapture()
                it.sender = null
            }
            track.stop()
        }
        client.updateState(Room.State.DISCONNECTED)
        client.audioHandler.stop()
        client.emit(RoomEvent.Disconnected(client, null, reason))
    }

    private fun Room.remoteOf(identity: String?): RemoteParticipant? = identity?.let { remoteParticipants[it] }

    private fun newId() = UUID.randomUUID().toString().replace("-", "").take(12)
}
