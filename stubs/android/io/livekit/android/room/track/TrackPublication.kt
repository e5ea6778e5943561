// Stand-in for io.livekit.android.room.track.TrackPublication, LocalTrackPublication and
// RemoteTrackPublication (livekit-android): a track as published in the room. A remote publication
// has a track only while subscribed; setSubscribed asks the in-process server for it.
package io.livekit.android.room.track

import io.livekit.android.room.InProcessRtcServer
import io.livekit.android.room.participant.Participant
import io.livekit.android.util.FlowObservable
import io.livekit.android.util.FlowProperties
import kotlinx.coroutines.flow.StateFlow

open class TrackPublication internal constructor(
    val sid: String,
    val name: String,
    val kind: Track.Kind,
    val source: Track.Source,
    internal val participant: Participant,
    track: Track?,
    muted: Boolean,
) : FlowObservable {
    private val properties = FlowProperties()
    private val trackFlow = properties.register("track", track)
    private val mutedFlow = properties.register("muted", muted)

    open val track: Track?
        get() = trackFlow.value

    val muted: Boolean
        get() = mutedFlow.value

    internal fun updateTrack(track: Track?) {
        trackFlow.value = track
        participant.refresh()
    }

    internal fun updateMuted(muted: Boolean) {
        mutedFlow.value = muted
        participant.refresh()
    }

    override fun flowOf(propertyName: String): StateFlow<*>? = properties.flowOf(propertyName)
}

class LocalTrackPublication internal constructor(
    sid: String,
    name: String,
    kind: Track.Kind,
    source: Track.Source,
    participant: Participant,
    track: Track,
) : TrackPublication(sid, name, kind, source, participant, track, muted = false)

class RemoteTrackPublication internal constructor(
    sid: String,
    name: String,
    kind: Track.Kind,
    source: Track.Source,
    participant: Participant,
    muted: Boolean,
    /** The publication in the sender's room that this one mirrors. */
    internal val sourcePublication: LocalTrackPublication,
) : TrackPublication(sid, name, kind, source, participant, null, muted) {
    val subscribed: Boolean
        get() = track != null

    fun setSubscribed(subscribed: Boolean) {
        InProcessRtcServer.setSubscribed(this, subscribed)
    }
}
