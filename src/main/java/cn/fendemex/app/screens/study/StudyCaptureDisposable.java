/*
 * Tears down the study room gesture capture when its disposable effect ends. It first clears the
 * shared active flag, so work that checks the flag stops acting. It then closes the controller if
 * there is one, shuts down the executor, and removes all pending Handler callbacks. Finally it
 * drops the pending request, recycles the last kept bitmap, and sets the Compose capture state to
 * null.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class StudyCaptureDisposable implements DisposableEffectResult {
    public final AtomicBoolean active;
    public final StudyRoomGestureCaptureController controller;
    public final ExecutorService executor;
    public final Handler handler;
    public final AtomicReference pendingRequest;
    public final AtomicReference lastBitmap;
    public final MutableState captureState;

    public StudyCaptureDisposable(AtomicBoolean atomicBoolean, StudyRoomGestureCaptureController studyRoomGestureCaptureController, ExecutorService executorService, Handler handler, AtomicReference atomicReference, AtomicReference atomicReference2, MutableState mutableState) {
        this.active = atomicBoolean;
        this.controller = studyRoomGestureCaptureController;
        this.executor = executorService;
        this.handler = handler;
        this.pendingRequest = atomicReference;
        this.lastBitmap = atomicReference2;
        this.captureState = mutableState;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.active.set(false);
        StudyRoomGestureCaptureController studyRoomGestureCaptureController = this.controller;
        if (studyRoomGestureCaptureController != null) {
            studyRoomGestureCaptureController.close();
        }
        // shutdown refuses new tasks and lets tasks already submitted finish; it does not wait for
        // them.
        this.executor.shutdown();
        // Passing null removes every callback and message queued on this handler.
        this.handler.removeCallbacksAndMessages(null);
        this.pendingRequest.set(null);
        // getAndSet swaps in null before recycling, so readers of the reference afterwards see
        // null. A bitmap that is already recycled is skipped.
        Bitmap bitmap = (Bitmap) this.lastBitmap.getAndSet(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.captureState.setValue(null);
    }
}
