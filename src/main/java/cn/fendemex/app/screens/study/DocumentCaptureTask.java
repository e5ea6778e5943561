/*
 * Processes a pending document-capture image on behalf of one specific request. The run checks
 * that its own token is still the expected one, and only then takes the pending image. It clears
 * the shared processing state and the expected token, and hands the image, together with the
 * scope, to k0_2.t.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.CoroutineScope;

public final class DocumentCaptureTask implements Runnable {
    public final AtomicReference expectedToken;
    public final Object requestToken;
    public final AtomicReference pendingImage;
    public final CoroutineScope scope;
    public final MutableState processingState;

    public DocumentCaptureTask(AtomicReference atomicReference, Object obj, AtomicReference atomicReference2, CoroutineScope coroutineScope, MutableState mutableState) {
        this.expectedToken = atomicReference;
        this.requestToken = obj;
        this.pendingImage = atomicReference2;
        this.scope = coroutineScope;
        this.processingState = mutableState;
    }

    @Override
    public final void run() {
        AtomicReference expectedToken = this.expectedToken;
        // Only the latest request processes the pending image
        if (expectedToken.get() != this.requestToken) {
            return;
        }
        // getAndSet takes the image and empties the slot in one atomic step, so no other run can
        // take the same image. The image may be null if nothing was pending.
        Bitmap image = (Bitmap) this.pendingImage.getAndSet(null);
        this.processingState.setValue(null);
        // Clearing the token means a repeat run of this task with a non-null token fails the check
        // above.
        expectedToken.set(null);
        LearningScreenKt$LearningScreen$processDocumentCapture$1$1$1$1 task = new LearningScreenKt$LearningScreen$processDocumentCapture$1$1$1$1(image,
                null);
        kotlinx.coroutines.k0_2.t(this.scope, null, null, task, 3);
    }
}
