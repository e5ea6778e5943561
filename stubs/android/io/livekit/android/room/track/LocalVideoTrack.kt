// Stand-in for io.livekit.android.room.track.LocalVideoTrack (livekit-android): a video track fed
// by a VideoCapturer (the stand-in camera, or the app's own capturer), optionally through a
// VideoProcessor. Each frame goes to the track's renderers and, while the track is published and
// enabled, to the RemoteVideoTracks of the participants subscribed to it (at most the sender's
// maxFramerate per second).
package io.livekit.android.room.track

import android.content.Context
import io.livekit.android.room.track.video.StandInCameraCapturer
import java.util.concurrent.CopyOnWriteArrayList
import livekit.org.webrtc.CapturerObserver
import livekit.org.webrtc.RtpSender
import livekit.org.webrtc.VideoCapturer
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoProcessor
import livekit.org.webrtc.VideoSink

class LocalVideoTrack internal constructor(
    name: String,
    val capturer: VideoCapturer,
    options: LocalVideoTrackOptions,
    private val processor: VideoProcessor?,
    context: Context,
) : VideoTrack(name) {
    @Volatile
    var options: LocalVideoTrackOptions = options

    /** The sending side; set while the track is published. */
    @Volatile
    var sender: RtpSender? = null
        internal set

    @Volatile
    private var enabled = true

    @Volatile
    private var capturing = false

    @Volatile
    private var disposed = false

    @Volatile
    private var lastSentNs = Long.MIN_VALUE

    private val subscribers = CopyOnWriteArrayList<RemoteVideoTrack>()

    private val output = VideoSink { frame -> deliver(frame) }

    private val observer =
        object : CapturerObserver {
            override fun onCapturerStarted(success: Boolean) {
                processor?.onCapturerStarted(success)
            }

            override fun onCapturerStopped() {
                processor?.onCapturerStopped()
            }

            override fun onFrameCaptured(frame: VideoFrame) {
                if (!enabled || disposed) return
                val chain = processor
                if (chain != null) chain.onFrameCaptured(frame) else deliver(frame)
            }
        }

    init {
        processor?.setSink(output)
        capturer.initialize(null, context.applicationContext ?: context, observer)
    }

    override fun start() {
        enabled = true
    }

    override fun stop() {
        enabled = false
    }

    fun startCapture() {
        check(!disposed) { "track $name is disposed" }
        val params = options.captureParams
        capturer.startCapture(params.width, params.height, params.maxFps)
        capturing = true
    }

    fun stopCapture() {
        if (!capturing) return
        capturing = false
        capturer.stopCapture()
    }

    override fun dispose() {
        if (disposed) return
        stopCapture()
        disposed = true
        capturer.dispose()
        subscribers.clear()
    }

    /** Switches a camera capturer to the camera at [position]; other capturers can't switch. */
    fun switchCamera(deviceId: String? = null, position: CameraPosition? = null) {
        val camera = capturer as? StandInCameraCapturer ?: return
        val target = position ?: if (camera.position == CameraPosition.FRONT) CameraPosition.BACK else CameraPosition.FRONT
        camera.switchCamera(target)
        options = options.copy(position = target, deviceId = deviceId ?: options.deviceId)
    }

    internal fun addSubscriber(track: RemoteVideoTrack) {
        subscribers.addIfAbsent(track)
    }

    internal fun removeSubscriber(track: RemoteVideoTrack) {
        subscribers.remove(track)
    }

    private fun deliver(frame: VideoFrame) {
        deliverToRenderers(frame)
        if (subscribers.isEmpty()) return
        val maxFps = sender?.maxFramerate() ?: 0
        if (maxFps > 0) {
            val now = frame.timestampNs
            // A small slack keeps a capturer running at exactly maxFps from losing every other frame.
            if (lastSentNs != Long.MIN_VALUE && now - lastSentNs < 1_000_000_000L / maxFps * 9 / 10) return
            lastSentNs = now
        }
        for (subscriber in subscribers) subscriber.deliverToRenderers(frame)
    }
}
