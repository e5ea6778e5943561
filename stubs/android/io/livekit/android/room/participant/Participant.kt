// Stand-in for io.livekit.android.room.participant.Participant (livekit-android): a member of a
// room with its identity, name, metadata and track publications. The observable properties
// (metadata, isSpeaking, trackPublications, videoTrackPublications, audioTrackPublications,
// isCameraEnabled, isMicrophoneEnabled, isScreenShareEnabled) have flows (io.livekit.android.util.flow).
package io.livekit.android.room.participant

import io.livekit.android.room.track.AudioTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.FlowObservable
import io.livekit.android.util.FlowProperties
import kotlinx.coroutines.flow.StateFlow

open class Participant internal constructor(sid: Sid, identity: Identity?) : FlowObservable {
    data class Identity(val value: String)

    data class Sid(val value: String)

    private val properties = FlowProperties()

    @Volatile
    var sid: Sid = sid
        internal set

    @Volatile
    var identity: Identity? = identity
        internal set

    @Volatile
    var name: String? = null
        internal set

    @Volatile
    var permissions: ParticipantPermission? = null
        internal set

    private val metadataFlow = properties.register<String?>("metadata", null)
    private val isSpeakingFlow = properties.register("isSpeaking", false)
    private val trackPublicationsFlow = properties.register<Map<String, TrackPublication>>("trackPublications", emptyMap())
    private val videoTrackPublicationsFlow =
        properties.register<List<Pair<TrackPublication, VideoTrack?>>>("videoTrackPublications", emptyList())
    private val audioTrackPublicationsFlow =
        properties.register<List<Pair<TrackPublication, AudioTrack?>>>("audioTrackPublications", emptyList())
    private val isCameraEnabledFlow = properties.register("isCameraEnabled", false)
    private val isMicrophoneEnabledFlow = properties.register("isMicrophoneEnabled", false)
    private val isScreenShareEnabledFlow = properties.register("isScreenShareEnabled", false)

    /** Set here, the value stays on this side; LocalParticipant.updateMetadata sends it to the room. */
    var metadata: String?
        get() = metadataFlow.value
        set(value) {
            metadataFlow.value = value
        }

    /** The stand-in microphones record silence, so nobody speaks. */
    val isSpeaking: Boolean
        get() = isSpeakingFlow.value

    /** By publication sid, in publishing order. */
    val trackPublications: Map<String, TrackPublication>
        get() = trackPublicationsFlow.value

    val videoTrackPublications: List<Pair<TrackPublication, VideoTrack?>>
        get() = videoTrackPublicationsFlow.value

    val audioTrackPublications: List<Pair<TrackPublication, AudioTrack?>>
        get() = audioTrackPublicationsFlow.value

    val isCameraEnabled: Boolean
        get() = isCameraEnabledFlow.value

    val isMicrophoneEnabled: Boolean
        get() = isMicrophoneEnabledFlow.value

    val isScreenShareEnabled: Boolean
        get() = isScreenShareEnabledFlow.value

    open fun getTrackPublication(source: Track.Source): TrackPublication? =
        trackPublications.values.firstOrNull { it.source == source }

    internal fun addPublication(publication: TrackPublication) {
        trackPublicationsFlow.value = trackPublications + (publication.sid to publication)
        refresh()
    }

    internal fun removePublication(sid: String): TrackPublication? {
        val removed = trackPublications[sid] ?: return null
        trackPublicationsFlow.value = trackPublications - sid
        refresh()
        return removed
    }

    /** Recomputes the properties made from the publications. */
    internal fun refresh() {
        val publications = trackPublications.values
        videoTrackPublicationsFlow.value =
            publications.filter { it.kind == Track.Kind.VIDEO }.map { it to (it.track as? VideoTrack) }
        audioTrackPublicationsFlow.value =
            publications.filter { it.kind == Track.Kind.AUDIO }.map { it to (it.track as? AudioTrack) }
        isCameraEnabledFlow.value = publications.any { it.source == Track.Source.CAMERA && !it.muted }
        isMicrophoneEnabledFlow.value = publications.any { it.source == Track.Source.MICROPHONE && !it.muted }
        isScreenShareEnabledFlow.value = publications.any { it.source == Track.Source.SCREEN_SHARE && !it.muted }
    }

    override fun flowOf(propertyName: String): StateFlow<*>? = properties.flowOf(propertyName)
}

data class ParticipantPermission(
    val canPublish: Boolean = true,
    val canSubscribe: Boolean = true,
    val canPublishData: Boolean = true,
    val canUpdateMetadata: Boolean = true,
)
