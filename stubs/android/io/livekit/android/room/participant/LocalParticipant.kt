// Stand-in for io.livekit.android.room.participant.LocalParticipant (livekit-android): this side's
// participant. It makes camera and microphone tracks (the stand-in devices, see
// room.track.video.StandInCameraCapturer and LocalAudioTrack), publishes, mutes and unpublishes
// them, sends data and updates its metadata, all through the in-process server.
package io.livekit.android.room.participant

import android.content.Context
import io.livekit.android.room.InProcessRtcServer
import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalTrackPublication
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.video.CameraCapturerUtils
import livekit.org.webrtc.RtpSender
import livekit.org.webrtc.VideoCapturer
import livekit.org.webrtc.VideoProcessor

class LocalParticipant internal constructor(
    internal val room: Room,
    private val context: Context,
) : Participant(Sid(""), null) {
    interface PublishListener {
        fun onPublishSuccess(publication: TrackPublication) {}

        fun onPublishFailure(exception: Exception) {}
    }

    private var defaultVideoTrack: LocalVideoTrack? = null

    override fun getTrackPublication(source: Track.Source): LocalTrackPublication? =
        super.getTrackPublication(source) as LocalTrackPublication?

    /** A track on a camera capturer (see CameraCapturerUtils). */
    fun createVideoTrack(
        name: String = "",
        options: LocalVideoTrackOptions = room.videoTrackCaptureDefaults,
        processor: VideoProcessor? = null,
    ): LocalVideoTrack =
        createVideoTrack(name, CameraCapturerUtils.createCameraCapturer(context, options), options, processor)

    fun createVideoTrack(
        name: String = "",
        capturer: VideoCapturer,
        options: LocalVideoTrackOptions = room.videoTrackCaptureDefaults,
        processor: VideoProcessor? = null,
    ): LocalVideoTrack = LocalVideoTrack(name, capturer, options, processor, context)

    /** The camera track setCameraEnabled publishes; made on first use. */
    @Synchronized
    fun getOrCreateDefaultVideoTrack(): LocalVideoTrack =
        defaultVideoTrack ?: createVideoTrack(name = CAMERA_TRACK_NAME).also { defaultVideoTrack = it }

    suspend fun setCameraEnabled(enabled: Boolean): Boolean {
        val publication = getTrackPublication(Track.Source.CAMERA)
        if (publication != null) {
            val track = publication.track as? LocalVideoTrack ?: return false
            if (enabled && publication.muted) {
                track.startCapture()
                InProcessRtcServer.setMuted(room, publication, false)
            } else if (!enabled && !publication.muted) {
                track.stopCapture()
                InProcessRtcServer.setMuted(room, publication, true)
            }
            return true
        }
        if (!enabled) return true
        val track = getOrCreateDefaultVideoTrack()
        track.startCapture()
        val published = publishVideoTrack(track)
        if (!published) track.stopCapture()
        return published
    }

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        val publication = getTrackPublication(Track.Source.MICROPHONE)
        if (publication != null) {
            val track = publication.track as? LocalAudioTrack ?: return false
            if (enabled && publication.muted) {
                track.start()
                InProcessRtcServer.setMuted(room, publication, false)
            } else if (!enabled && !publication.muted) {
                track.stop()
                InProcessRtcServer.setMuted(room, publication, true)
            }
            return true
        }
        if (!enabled) return true
        val track = LocalAudioTrack(MICROPHONE_TRACK_NAME)
        return try {
            InProcessRtcServer.publish(room, track, MICROPHONE_TRACK_NAME, Track.Source.MICROPHONE)
            track.start()
            true
        } catch (e: Exception) {
            track.dispose()
            false
        }
    }

    suspend fun publishVideoTrack(
        track: LocalVideoTrack,
        options: VideoTrackPublishOptions =
            room.videoTrackPublishDefaults.let { VideoTrackPublishOptions(null, it.videoEncoding, it.simulcast, it.videoCodec) },
        listener: PublishListener? = null,
    ): Boolean {
        val publication =
            try {
                InProcessRtcServer.publish(room, track, options.name ?: track.name, options.source ?: Track.Source.CAMERA)
            } catch (e: Exception) {
                listener?.onPublishFailure(e)
                return false
            }
        val encoding = options.videoEncoding ?: room.videoTrackPublishDefaults.videoEncoding
        track.sender = RtpSender(encoding?.maxBitrate, encoding?.maxFps)
        listener?.onPublishSuccess(publication)
        return true
    }

    fun unpublishTrack(track: Track, stopOnUnpublish: Boolean = true) {
        val publication =
            trackPublications.values.firstOrNull { it.track === track } as LocalTrackPublication? ?: return
        InProcessRtcServer.unpublish(room, publication)
        (track as? LocalVideoTrack)?.sender = null
        if (stopOnUnpublish) {
            (track as? LocalVideoTrack)?.stopCapture()
            track.stop()
        }
    }

    /**
     * Sends [data] to the participants named in [identities] (to everyone else when null or empty).
     * Both reliabilities arrive, in order.
     */
    suspend fun publishData(
        data: ByteArray,
        reliability: DataPublishReliability = DataPublishReliability.RELIABLE,
        topic: String? = null,
        identities: List<Identity>? = null,
    ): Result<Unit> = runCatching { InProcessRtcServer.sendData(room, data, topic, identities) }

    fun updateMetadata(metadata: String) {
        InProcessRtcServer.updateMetadata(room, metadata)
    }

    /** Unpublishes and stops every local track (on leaving the room). */
    internal fun unpublishAll() {
        for (publication in trackPublications.values.toList()) {
            val track = publication.track ?: continue
            unpublishTrack(track)
        }
    }

    internal fun releaseTracks() {
        defaultVideoTrack?.dispose()
        defaultVideoTrack = null
    }

    private companion object {
        const val CAMERA_TRACK_NAME = "camera"
        const val MICROPHONE_TRACK_NAME = "microphone"
    }
}
