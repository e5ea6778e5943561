/*
 * Holds the shared state of one paper video session: a random session id, the capturer, a one-slot
 * frame channel, flags and timestamps, and the job awaiting a snapshot. Fields are volatile or
 * atomic because different threads read them. stop() ends the session under the object's monitor
 * by clearing active, cancelling the channel and cancelling any pending snapshot job.
 */
package cn.fendemex.app.screens.study.paper;

import android.os.SystemClock;

import cn.fendemex.app.ui.study.paper.PaperDisplayMode;
import cn.fendemex.app.ui.study.paper.PaperToolSignal;

import io.livekit.android.room.track.LocalVideoTrack;

import livekit.org.webrtc.VideoFrame;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;

public final class PaperSession {
    // The prefix the paper codecs and track-name checks expect.
    public final String sessionId = "acme.paper.v1." + UUID.randomUUID();
    public final PaperVideoCapturer capturer = new PaperVideoCapturer();
    /**
     * Capacity 1 with DROP_OLDEST means a new frame replaces one not yet taken. The lambda
     * releases each displaced or undelivered frame, so its buffer reference is not lost.
     */
    public final kotlinx.coroutines.channels.Channel<VideoFrame> frameChannel = kotlinx.coroutines.channels.ChannelKt.Channel(
        1,
        kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST,
        frame -> {
            frame.release();
            return Unit.INSTANCE;
        }
    );
    public volatile boolean active = true;
    public volatile long startElapsedMillis = SystemClock.elapsedRealtime();
    public final PaperFramePacer framePacer = new PaperFramePacer();
    public volatile PaperDisplayMode displayMode = PaperDisplayMode.BLACK_WHITE;
    /**
     * Holds at most one pending snapshot request. stop() swaps it out atomically.
     */
    public final AtomicReference<CompletableDeferred<SnapshotBytes>> activeJob = new AtomicReference<>(null);

    public volatile long lastSeenTime = 0;
    public final androidx.room.y_2 frameLock = new androidx.room.y_2(1);
    public final PaperFrameSink frameListener = new PaperFrameSink(this);
    public PaperToolSignal toolSignal;
    public long pendingTimestamp;
    public LocalVideoTrack videoTrack;

    /**
     * Clears active first, so code that checks the flag stops before the channel and job are torn
     * down.
     */
    public final void stop() {
        synchronized (this) {
            active = false;
            // Cancelling the channel passes any buffered frame to the release lambda above.
            frameChannel.cancel(null);
            // getAndSet(null) lets only one caller get the pending job, so it is cancelled at most
            // once. A CompletableDeferred is a Job, so cancel applies to it directly.
            Job job = activeJob.getAndSet(null);
            if (job != null) {
                job.cancel(null);
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
