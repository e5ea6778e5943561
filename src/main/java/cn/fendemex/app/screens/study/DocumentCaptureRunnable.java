/*
 * Handles one finished A4 document capture. When pending capture is enabled and the bitmap is
 * still live, it publishes the bitmap to the cropped-bitmap state and to a shared reference, and
 * schedules a DocumentCaptureTask one second later. It then logs the detection figures and either
 * starts an upload or shows a toast explaining why none started. The shared uploadStarted flag
 * gates the upload, so overlapping captures cannot begin a second one while the flag is set. The
 * bitmap from the prior capture goes to a follow-up block along with the shared reference. When
 * capture is disabled, the new bitmap is recycled instead.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.Localization;
import cn.fendemex.app.components.ToastComponent;
import cn.fendemex.app.screens.document.GestureA4CaptureResult;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.QuestionState;
import cn.fendemex.app.viewmodel.UploadState;
import cn.fendemex.image.DocumentDetectionResult;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DocumentCaptureRunnable implements Runnable {
    public final GestureA4CaptureResult $captureResult;
    public final AtomicBoolean $pendingImageCaptureEnabled;
    /**
     * The DocumentCaptureTask posted in run also receives $transientBitmapRef, $pendingImageToken
     * and $croppedBitmap$delegate, so the delayed task and this runnable act on the same objects.
     */
    public final AtomicReference<Bitmap> $transientBitmapRef;
    public final AtomicReference<Object> $pendingImageToken;
    public final Handler $pendingImageClearHandler;
    public final GestureCaptureResult $gestureCapture;
    public final byte[] $imageBytes;
    public final Context $context;
    public final CoroutineScope $coroutineScope;
    public final MutableState<Bitmap> $croppedBitmap$delegate;
    public final AtomicBoolean $uploadStarted;
    public final AppState $this_LearningScreen;
    public final UploadState $uploadViewModel;
    public final QuestionState $viewModel;
    public final State $this_processDocumentCapture;

    public DocumentCaptureRunnable(GestureA4CaptureResult captureResult, AtomicBoolean pendingImageCaptureEnabled, AtomicReference<Bitmap> transientBitmapRef, AtomicReference<Object> pendingImageToken, Handler pendingImageClearHandler, GestureCaptureResult gestureCapture, byte[] bArr, Context context, CoroutineScope coroutineScope, MutableState<Bitmap> mutableState, AtomicBoolean atomicBoolean, AppState appState, UploadState uploadState, QuestionState questionState, State state) {
        this.$captureResult = captureResult;
        this.$pendingImageCaptureEnabled = pendingImageCaptureEnabled;
        this.$transientBitmapRef = transientBitmapRef;
        this.$pendingImageToken = pendingImageToken;
        this.$pendingImageClearHandler = pendingImageClearHandler;
        this.$gestureCapture = gestureCapture;
        this.$imageBytes = bArr;
        this.$context = context;
        this.$coroutineScope = coroutineScope;
        this.$croppedBitmap$delegate = mutableState;
        this.$uploadStarted = atomicBoolean;
        this.$this_LearningScreen = appState;
        this.$uploadViewModel = uploadState;
        this.$viewModel = questionState;
        this.$this_processDocumentCapture = state;
    }

    @Override
    public final void run() {
        GestureA4CaptureResult finalResult = this.$captureResult;
        boolean corrected = finalResult.perspectiveCorrected;
        Bitmap bitmap = finalResult.bitmap;
        DocumentDetectionResult detectionResult = finalResult.detectionResult;
        // Both conditions must hold: a disabled capture or an already recycled bitmap falls
        // through to the cleanup at the end, so a recycled bitmap is never published to the UI
        // state.
        if (this.$pendingImageCaptureEnabled.get() && !bitmap.isRecycled()) {
            // getAndSet swaps this bitmap in and returns the one from the prior capture (null on
            // the first). That bitmap is not touched here but is handed to the follow-up block at
            // the end.
            Bitmap previous = this.$transientBitmapRef.getAndSet(bitmap);
            this.$croppedBitmap$delegate.setValue(bitmap);
            // The token lets the delayed task tell whether a newer capture replaced this one
            Object token = new Object();
            this.$pendingImageToken.set(token);
            // Each capture posts its own task with its own token and a 1000 ms delay, so two quick
            // captures leave two pending tasks on the handler.
            this.$pendingImageClearHandler.postDelayed(new DocumentCaptureTask(this.$pendingImageToken, token, this.$transientBitmapRef, this.$coroutineScope, this.$croppedBitmap$delegate), 1000L);
            boolean detected = detectionResult.getDetected();
            boolean a4Like = detectionResult.isA4Like();
            float confidence = detectionResult.getConfidence();
            String reason = String.valueOf(detectionResult.getReason());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            GestureCaptureResult gestureCapture = this.$gestureCapture;
            // Every capture that reaches this point is logged, whatever the outcome below, with
            // the detection figures, the input size and the gesture's confidence and timestamp.
            Log.i("StudyGestureCapture", "A4 result detected=" + detected + " a4Like=" + a4Like + " corrected=" + corrected + " confidence=" + confidence + " reason=" + reason + " input=" + width + "x" + height + " gestureConfidence=" + gestureCapture.confidence + " captureTimestamp=" + gestureCapture.timestampMillis);
            // Upload needs both detection and perspective correction. For example, detected=true
            // with corrected=false gives the rectify-failed toast, and detected=false gives the
            // not-detected toast whatever the correction.
            if (detectionResult.getDetected() && corrected) {
                // An empty image byte array cannot be uploaded, so only the failure toast is
                // shown.
                if (this.$imageBytes.length == 0) {
                    Context context = this.$context;
                    ToastComponent.showToast(context, Localization.INSTANCE.translate("upload.image_upload_failed"));
                } else if (this.$imageBytes.length != 0) {
                    // compareAndSet lets only the capture that finds the flag clear start an
                    // upload. While the flag stays true, later good captures show no toast and
                    // start nothing. The flag itself is handed to the upload block with the view
                    // models and screen state.
                    if (this.$uploadStarted.compareAndSet(false, true)) {
                        Context context2 = this.$context;
                        ToastComponent.showToast(context2, Localization.INSTANCE.translate("upload.image_uploading"));
                        kotlinx.coroutines.k0_2.t(this.$coroutineScope, null, null, new LearningScreenKt$LearningScreen$submitA4Question$1(this.$this_LearningScreen, this.$context, this.$uploadViewModel, this.$imageBytes, this.$viewModel, this.$uploadStarted, this.$this_processDocumentCapture, null), 3);
                    }
                }
            } else if (detectionResult.getDetected()) {
                Context context3 = this.$context;
                ToastComponent.showToast(context3, Localization.INSTANCE.translate("study_observer.gesture_a4_rectify_failed"));
            } else {
                Context context4 = this.$context;
                ToastComponent.showToast(context4, Localization.INSTANCE.translate("study_observer.gesture_a4_not_detected"));
            }
            // Runs for every published capture after whichever branch above, with the prior
            // capture's bitmap and the shared reference.
            kotlinx.coroutines.k0_2.t(this.$coroutineScope, null, null, new LearningScreenKt$LearningScreen$processDocumentCapture$1$1$2(previous, this.$transientBitmapRef, null), 3);
            return;
        }
        // Reached when capture is disabled or the bitmap was already recycled. The bitmap has not
        // been stored anywhere, so it is recycled here if still live.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
