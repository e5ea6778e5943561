// Stand-in for io.livekit.android.room.track.Track, VideoTrack and AudioTrack (livekit-android): a
// media track of a participant. A VideoTrack hands each frame it gets to its renderers (VideoSinks)
// on the thread that delivers it.
package io.livekit.android.room.track

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

abstract class Track(name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO, UNKNOWN }

    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, SCREEN_SHARE_AUDIO, UNKNOWN }

    @Volatile
    var name: String = name
        internal set

    /** The sid of the publication carrying this track; null until published or subscribed. */
    @Volatile
    var sid: String? = null
        internal set

    open fun start() {}

    open fun stop() {}

    open fun dispose() {}
}

abstract class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    private val renderers = CopyOnWriteArrayList<VideoSink>()

    open fun addRenderer(renderer: VideoSink) {
        renderers.addIfAbsent(renderer)
    }

    open fun removeRenderer(renderer: VideoSink) {
        renderers.remove(renderer)
    }

    internal fun deliverToRenderers(frame: VideoFrame) {
        for (renderer in renderers) {
            try {
                renderer.onFrame(frame)
            } catch (e: RuntimeException) {
                Log.e("LiveKitStandIn", "video renderer threw on a frame of $name", e)
            }
        }
    }
}

abstract class AudioTrack(name: String) : Track(name, Kind.AUDIO)
