/*
 * Adapts a sink-setter callback to the coordinator's frame pump: each call replaces
 * framePump.frameSink, and passing null clears it.
 */
package cn.fendemex.app.screens.study

import livekit.org.webrtc.VideoSink

/** [FramePump.frameSink] 的设置回调。 */
internal class PaperFrameSinkSetter(
    private val coordinator: StudyFeatureCoordinator,
) : (VideoSink?) -> Unit {
    override fun invoke(sink: VideoSink?) {
        coordinator.framePump.frameSink = sink
    }
}
