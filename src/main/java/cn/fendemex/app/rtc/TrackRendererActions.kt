package cn.fendemex.app.rtc

import cn.fendemex.app.rtccommon.CallViewModel
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

/**
 * Attaches the renderer to the track. In high definition the local preview takes the processor's
 * full-size frames (the view model's video sink) instead of the published track's.
 */
internal class TrackRendererAttach(
    private val highDefinition: Boolean,
    private val callViewModel: CallViewModel,
    private val renderer: TextureViewRenderer,
    private val track: VideoTrack,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (highDefinition) callViewModel.setVideoSink(renderer) else track.addRenderer(renderer)
    }
}

/** Detaches what [TrackRendererAttach] attached. */
internal class TrackRendererDetach(
    private val highDefinition: Boolean,
    private val callViewModel: CallViewModel,
    private val track: VideoTrack,
    private val renderer: TextureViewRenderer,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (highDefinition) callViewModel.setVideoSink(null) else track.removeRenderer(renderer)
    }
}
