/*
 * Adds or removes a VideoSink on a stored video track when invoked, letting one class serve as
 * both the attach and the detach callback.
 */
package cn.fendemex.app.screens.study.paper;

import io.livekit.android.room.track.VideoTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import livekit.org.webrtc.VideoSink;

public final class SinkRendererAction implements Function1 {
    public final int mode;
    public final VideoTrack track;

    public SinkRendererAction(VideoTrack track, int mode) {
        this.mode = mode;
        this.track = track;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Mode 0 adds the sink as a renderer. Every other mode removes it.
        switch (this.mode) {
            case 0:
                VideoSink it = (VideoSink) obj;
                this.track.addRenderer(it);
                return Unit.INSTANCE;
            default:
                VideoSink it2 = (VideoSink) obj;
                this.track.removeRenderer(it2);
                return Unit.INSTANCE;
        }
    }
}
