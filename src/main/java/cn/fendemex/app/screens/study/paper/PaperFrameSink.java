/*
 * Receives WebRTC video frames and passes selected ones on to a PaperSession while it is active,
 * letting the session's frame pacer decide from the elapsed time and display mode whether each
 * frame goes through.
 */
package cn.fendemex.app.screens.study.paper;

import android.os.SystemClock;

import kotlin.Unit;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

public final class PaperFrameSink implements VideoSink {
    public final PaperSession target;

    public PaperFrameSink(PaperSession target) {
        this.target = target;
    }

    @Override // livekit.org.webrtc.VideoSink
    public final void onFrame(VideoFrame videoFrame) {
        PaperSession paperSession = this.target;
        // Locking the session keeps active, the pacer and displayMode consistent for the whole
        // check and hand-off.
        synchronized (paperSession) {
            long now = SystemClock.elapsedRealtime();
            if (paperSession.active && paperSession.framePacer.shouldEmitFrame(now, paperSession.displayMode)) {
                videoFrame.retain();
                // A frame the channel did not take gives back the extra reference.
                if (!PaperFrameLoopKt.offerPaperFrame(paperSession, videoFrame)) {
                    videoFrame.release();
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
