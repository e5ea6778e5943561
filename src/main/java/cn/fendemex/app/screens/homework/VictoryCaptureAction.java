/*
 * A one-argument callback with two roles chosen by the constructor that ran, sharing fields whose
 * meaning depends on the role. In role 0 it reacts to a CaptureEvent. If capture is active and not
 * already triggered, it posts an immediate status update, two delayed steps carrying 2 and 1, and,
 * after three seconds, a DocumentBitmapTask holding the shared state; it logs the event either
 * way. In role 1 it acts as a disposable-effect body and returns a VictoryGestureDisposer built
 * from its fields, which tears down the camera objects, recognizer, executors and frames when the
 * effect ends.
 */
package cn.fendemex.app.screens.homework;

import android.os.Handler;
import android.util.Log;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.screens.document.A4CaptureProcessor;
import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer;

import gesture.CaptureEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VictoryCaptureAction implements Function1 {
    public final AtomicBoolean active;
    public final Object triggered;
    public final Handler handler;
    public final Object countdownState;
    public final Object lock;
    public final Object document;
    public final ExecutorService executor;
    public final AtomicReference providerRef;
    public final int state;
    public final Object resultState;
    public final AtomicReference bitmapRef;

    /**
     * The fields are reused in role 1: triggered holds the recognizer, countdownState the io
     * executor, resultState the frame reference and document the last-frame reference, and the
     * default branch casts them back.
     */
    public VictoryCaptureAction(AtomicBoolean active, AtomicReference providerRef, AtomicReference captureRef, MediaPipeVictoryGestureRecognizer recognizer, ExecutorService analysisExecutor, ExecutorService ioExecutor, Handler handler, Object lock, AtomicReference frameRef, AtomicReference lastFrameRef) {
        this.state = 1;
        this.active = active;
        this.providerRef = providerRef;
        this.bitmapRef = captureRef;
        this.triggered = recognizer;
        this.executor = analysisExecutor;
        this.countdownState = ioExecutor;
        this.handler = handler;
        this.lock = lock;
        this.resultState = frameRef;
        this.document = lastFrameRef;
    }

    public VictoryCaptureAction(Handler handler, MutableState countdownState, MutableState resultState, A4CaptureProcessor document, Object lock, ExecutorService executor, AtomicBoolean active, AtomicBoolean triggered, AtomicReference providerRef, AtomicReference bitmapRef) {
        this.state = 0;
        this.active = active;
        this.triggered = triggered;
        this.handler = handler;
        this.countdownState = countdownState;
        this.lock = lock;
        this.executor = executor;
        this.providerRef = providerRef;
        this.document = document;
        this.bitmapRef = bitmapRef;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.state) {
            case 0:
                AtomicBoolean triggered = (AtomicBoolean) this.triggered;
                MutableState countdownState = (MutableState) this.countdownState;
                A4CaptureProcessor document = (A4CaptureProcessor) this.document;
                MutableState resultState = (MutableState) this.resultState;
                CaptureEvent captureEvent = (CaptureEvent) arg;
                AtomicBoolean active = this.active;
                // compareAndSet lets only the first event through: while triggered stays true,
                // further events start no new countdown, so repeated gestures do not stack
                // captures.
                if (active.get() && triggered.compareAndSet(false, true)) {
                    Handler handler = this.handler;
                    // Posted rather than run directly, so the status update happens on the
                    // handler's thread, in order before the delayed steps.
                    handler.post(new CaptureStatusUpdater(active, countdownState, 0));
                    // countdown ticks at 1s and 2s, the capture itself runs after 3s
                    for (int i = 2; i > 0; i--) {
                        // i = 2 gives (3 - 2) * 1000 = 1000 ms and i = 1 gives 2000 ms, so the
                        // value carried drops from 2 to 1 as time passes.
                        handler.postDelayed(new androidx.camera.camera2.internal.n_2(active, i, countdownState, 5), (3 - i) * 1000L);
                    }
                    // Posted on the same handler as the countdown, so the handler's
                    // removeCallbacksAndMessages in VictoryGestureDisposer drops it if the effect
                    // ends within the three seconds.
                    handler.postDelayed(new DocumentBitmapTask(handler, countdownState, resultState, document, this.lock, this.executor, triggered, active, this.providerRef, this.bitmapRef), 3000L);
                }
                // Logged for every event, including those ignored because capture is inactive or
                // already triggered.
                Log.d("VictoryGestureTest", "capture requested: " + captureEvent);
                return Unit.INSTANCE;
            default:
                MediaPipeVictoryGestureRecognizer recognizer = (MediaPipeVictoryGestureRecognizer) this.triggered;
                ExecutorService ioExecutor = (ExecutorService) this.countdownState;
                AtomicReference frameRef = (AtomicReference) this.resultState;
                AtomicReference lastFrameRef = (AtomicReference) this.document;
                ((DisposableEffectScope) arg).getClass();
                // Each invocation creates a new disposer over the same shared objects; its dispose
                // is what sets active to false.
                return new VictoryGestureDisposer(this.active, this.providerRef, this.bitmapRef, recognizer, this.executor, ioExecutor, this.handler, this.lock, frameRef, lastFrameRef);
        }
    }
}
