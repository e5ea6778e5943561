/*
 * Binds the current video track to the TextureViewRenderer it is invoked with, and recovers from
 * bind failures with a delayed retry. After applying mirroring and reading retryState, it takes
 * the track from trackState. A video track goes to the StableRendererBinding's bind along with
 * attach and detach callbacks. A missing or non-video track resets the retry counter and clears
 * the renderer. A failed bind logs the error, sets needsUnbind and schedules a RendererRetryDelay
 * on scope, with a delay that grows with retryCounter.
 */
package cn.fendemex.app.rtc;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

import io.livekit.android.renderer.TextureViewRenderer;
import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.track.Track;
import io.livekit.android.room.track.VideoTrack;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cn.fendemex.app.rtccommon.CallViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import logging.AppLogger;

public final class RendererTrackBinder implements Function1 {
    public final Participant participant;
    public final CallViewModel options;
    public final boolean mirrored;
    public final MutableIntState retryState;
    public final AtomicInteger retryCounter;
    public final CoroutineScope scope;
    public final State trackState;
    public final StableRendererBinding binder;
    /**
     * Set after a failed bind; the next call that has a video track consumes it and clears any
     * existing binding on the renderer before binding again.
     */
    public final AtomicBoolean needsUnbind;

    public RendererTrackBinder(boolean mirrored, AtomicInteger retryCounter, StableRendererBinding binder,
            AtomicBoolean needsUnbind, Participant participant, CallViewModel options,
            CoroutineScope scope, MutableIntState retryState, State trackState) {
        this.mirrored = mirrored;
        this.retryCounter = retryCounter;
        this.binder = binder;
        this.needsUnbind = needsUnbind;
        this.participant = participant;
        this.options = options;
        this.scope = scope;
        this.retryState = retryState;
        this.trackState = trackState;
    }

    @Override
    public final Object invoke(Object obj) {
        final Exception failure;
        TextureViewRenderer textureViewRenderer = (TextureViewRenderer) obj;
        textureViewRenderer.getClass();
        textureViewRenderer.setMirror(this.mirrored);
        MutableIntState mutableIntState = this.retryState;
        // Starts true and is turned off unless the participant is the local one and options asks
        // for high definition, so remote participants always bind with false.
        boolean useHighDefinition = true;
        // Read the retry state so that a change to it triggers a rebind
        mutableIntState.getIntValue();
        Track track = (Track) this.trackState.getValue();
        // Any other Track subtype is treated like a null track and takes the clearing branch
        // below.
        final VideoTrack videoTrack = track instanceof VideoTrack ? (VideoTrack) track : null;
        if (videoTrack != null) {
            AtomicBoolean atomicBoolean = this.needsUnbind;
            // getAndSet clears the flag in the same step, so the extra clear runs only once per
            // recorded failure.
            if (atomicBoolean.getAndSet(false)) {
                this.binder.clearIfBound(textureViewRenderer, null);
            }
            try {
                if (!(this.participant instanceof LocalParticipant) || !this.options.getHighDefinition()) {
                    useHighDefinition = false;
                }
                // Both callbacks receive the same high-definition choice, options, track and
                // renderer.
                this.binder.bind(
                        videoTrack,
                        textureViewRenderer,
                        new TrackRendererAttach(
                                useHighDefinition, this.options, textureViewRenderer, videoTrack),
                        new TrackRendererDetach(
                                useHighDefinition, this.options, videoTrack, textureViewRenderer));
            } catch (Exception e) {
                failure = e;
                AppLogger.INSTANCE.e("RTC shared video surface 绑定失败", new Object[0], failure);
                atomicBoolean.set(true);
                // Retry delay grows with each failure, capped at 8 * 500 ms
                long delayMs = ((long) RangesKt.coerceAtMost(this.retryCounter.incrementAndGet(), 8)) * 500;
                RendererRetryDelay
                        retryBlock =
                        new RendererRetryDelay(
                                delayMs, this.retryState);
                // Launched rather than awaited, so invoke returns right away and the retry runs
                // later on scope.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, retryBlock);
            }
        } else {
            // With no video track, the backoff starts over, any binding is dropped and the last
            // frame is wiped so the view does not keep a stale image.
            this.retryCounter.set(0);
            this.binder.clearIfBound(textureViewRenderer, null);
            textureViewRenderer.clearImage();
        }
        return Unit.INSTANCE;
    }
}
