/*
 * Tears down the victory-gesture capture setup when its Compose effect is disposed. It first
 * clears running so that queued work checking the flag stops acting. It then swaps the provider
 * and capture objects out of their references and calls f and B on them, closes the recognizer,
 * stops both executors, drops pending handler work and recycles the held bitmaps. Because each
 * reference is emptied with getAndSet(null), a second dispose finds null and skips those calls.
 */
package cn.fendemex.app.screens.homework;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.compose.runtime.DisposableEffectResult;

import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

public final class VictoryGestureDisposer implements DisposableEffectResult {
    public final AtomicBoolean running;
    public final AtomicReference providerRef;
    public final AtomicReference captureRef;
    public final MediaPipeVictoryGestureRecognizer recognizer;
    public final ExecutorService analysisExecutor;
    public final ExecutorService ioExecutor;
    public final Handler handler;
    public final Object lock;
    public final AtomicReference frameRef;
    public final AtomicReference lastFrameRef;

    public VictoryGestureDisposer(AtomicBoolean running, AtomicReference providerRef, AtomicReference captureRef, MediaPipeVictoryGestureRecognizer recognizer, ExecutorService analysisExecutor, ExecutorService ioExecutor, Handler handler, Object lock, AtomicReference frameRef, AtomicReference lastFrameRef) {
        this.running = running;
        this.providerRef = providerRef;
        this.captureRef = captureRef;
        this.recognizer = recognizer;
        this.analysisExecutor = analysisExecutor;
        this.ioExecutor = ioExecutor;
        this.handler = handler;
        this.lock = lock;
        this.frameRef = frameRef;
        this.lastFrameRef = lastFrameRef;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Cleared before anything is released, so a RecognizerErrorReporter or countdown step that
        // still runs sees false and does not write state.
        this.running.set(false);
        androidx.camera.lifecycle.g_2 provider = (androidx.camera.lifecycle.g_2) this.providerRef.getAndSet(null);
        if (provider != null) {
            provider.f();
        }
        androidx.camera.core.h0_2 capture = (androidx.camera.core.h0_2) this.captureRef.getAndSet(null);
        if (capture != null) {
            capture.B();
        }
        this.recognizer.close();
        // The analysis executor gets shutdownNow, which interrupts running work and discards
        // queued tasks, while the io executor gets shutdown, which lets tasks already submitted
        // finish.
        this.analysisExecutor.shutdownNow();
        this.ioExecutor.shutdown();
        // A null token removes every pending callback and message on this handler, including the
        // countdown and capture tasks posted by VictoryCaptureAction.
        this.handler.removeCallbacksAndMessages(null);
        // lastFrameRef is emptied and recycled under lock, so code that takes the same lock to use
        // that bitmap never sees it recycled midway.
        synchronized (this.lock) {
            Bitmap bitmap = (Bitmap) this.lastFrameRef.getAndSet(null);
            if (bitmap != null) {
                bitmap.recycle();
                Unit unit = Unit.INSTANCE;
            }
        }
        Bitmap bitmap2 = (Bitmap) this.frameRef.getAndSet(null);
        // The isRecycled check avoids recycling a bitmap that was already recycled elsewhere.
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
    }
}
