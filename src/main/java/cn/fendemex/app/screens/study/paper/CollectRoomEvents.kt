/*
 * Keeps the session's per-participant tile state in step with LiveKit room events, keyed by
 * participant sid as a string. Subscribed video tracks, stroke messages and unpublishes only
 * change tiles that already exist, and a disconnect removes the tile. Each tile change comes
 * first; the matching sender is then set up or removed and cleaned up.
 */
package cn.fendemex.app.screens.study.paper

import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.flow.update
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal suspend fun PaperBoardSession.collectRoomEvents() {
    connection.room.run {
        events.collect { event ->
            when (event) {
                is RoomEvent.TrackSubscribed -> {
                    if (event.track is RemoteVideoTrack) {
                        val sid = event.participant.sid.toString()
                        val track = event.track as RemoteVideoTrack
                        // A subscription for a sid with no tile leaves the map unchanged, but a
                        // sender is still set up below if none is registered.
                        tiles.update { m ->
                            val tile = m[sid] ?: return@update m
                            m + (sid to tile.copy(track = track))
                        }
                        if (sid !in senders) setupSender(sid)
                    }
                }
                is RoomEvent.TrackUnpublished -> {
                    val sid = event.participant.sid.toString()
                    tiles.update {
                        val tile = it[sid] ?: return@update it
                        // Unpublishing clears the track and the drawn paths but keeps the tile,
                        // whereas a disconnect drops it.
                        it + (sid to tile.copy(track = null, paths = emptyMap()))
                    }
                    senders.remove(sid)?.cleanup()
                }
                is RoomEvent.ParticipantDisconnected -> {
                    val sid = event.participant.sid.toString()
                    tiles.update { m -> m - sid }
                    senders.remove(sid)?.cleanup()
                }
                is RoomEvent.DataReceived -> {
                    // Data with no sending participant cannot be matched to a tile, so it is
                    // ignored.
                    val sid = event.participant?.sid?.toString() ?: return@collect
                    val data = try {
                        Json.decodeFromString<StrokeMessage>(
                            event.data.decodeToString()
                        )
                    } catch (e: SerializationException) {
                        // A payload that fails JSON decoding is skipped, and collection carries on
                        // with the next event.
                        return@collect
                    }
                    tiles.update { m ->
                        val tile = m[sid] ?: return@update m
                        // Paths are keyed by stroke id, so a message whose id is already present
                        // replaces the earlier stroke.
                        m + (sid to tile.copy(paths = tile.paths + (data.id to data)))
                    }
                }
                else -> {}
            }
        }
    }
}
