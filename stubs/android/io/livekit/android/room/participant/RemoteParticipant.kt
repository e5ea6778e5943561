// Stand-in for io.livekit.android.room.participant.RemoteParticipant (livekit-android): another
// participant of the room as this side sees it (its publications are RemoteTrackPublications).
package io.livekit.android.room.participant

import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track

class RemoteParticipant internal constructor(
    sid: Sid,
    identity: Identity,
    /** The room (this side) that sees the participant. */
    internal val room: Room,
) : Participant(sid, identity) {
    override fun getTrackPublication(source: Track.Source): RemoteTrackPublication? =
        super.getTrackPublication(source) as RemoteTrackPublication?
}
