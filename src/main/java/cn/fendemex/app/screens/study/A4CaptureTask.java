/*
 * Runs A4 page detection on a captured bitmap, and on success hands the result to the handler's
 * thread for follow-up. A detection failure releases the source bitmap, logs, and posts a failure
 * toast. A success compresses the bitmap only if the page was both detected and
 * perspective-corrected; every other case uses an empty byte array. It then posts a
 * DocumentCaptureRunnable that carries the result, the bytes and all shared references, and this
 * task only passes those references through.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.screens.document.A4CaptureProcessor;
import cn.fendemex.app.screens.document.GestureA4CaptureResult;
import cn.fendemex.app.util.ImageCompressor;
import cn.fendemex.app.util.ImageCompressor$CompressConfig;
import cn.fendemex.app.util.ImageCompressorDefaults;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.QuestionState;
import cn.fendemex.app.viewmodel.UploadState;
import logging.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;

public final class A4CaptureTask implements Runnable {
    public final Handler mainHandler;
    public final A4CaptureProcessor detector;
    public final GestureCaptureResult capture;
    /**
     * Passed on to GestureFailureToast and DocumentCaptureRunnable; this task never reads or
     * writes it.
     */
    public final AtomicBoolean failureFlag;
    public final Context context;
    /**
     * Neither reference is read or written here; both are only forwarded to
     * DocumentCaptureRunnable.
     */
    public final AtomicReference bitmapRef;
    public final AtomicReference resultRef;
    public final kotlinx.coroutines.h0_2 scope;
    public final MutableState state;
    public final AtomicBoolean busy;
    public final AppState appState;
    public final UploadState uploadState;
    public final QuestionState questionState;
    public final State stateRef;

    public A4CaptureTask(Handler handler, A4CaptureProcessor a4CaptureProcessor, GestureCaptureResult gestureCaptureResult, AtomicBoolean atomicBoolean, Context context, AtomicReference bitmapRef, AtomicReference resultRef, kotlinx.coroutines.h0_2 scope, MutableState state, AtomicBoolean busy, AppState appState, UploadState uploadState, QuestionState questionState, State stateRef) {
        this.mainHandler = handler;
        this.detector = a4CaptureProcessor;
        this.capture = gestureCaptureResult;
        this.failureFlag = atomicBoolean;
        this.context = context;
        this.bitmapRef = bitmapRef;
        this.resultRef = resultRef;
        this.scope = scope;
        this.state = state;
        this.busy = busy;
        this.appState = appState;
        this.uploadState = uploadState;
        this.questionState = questionState;
        this.stateRef = stateRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        A4CaptureProcessor a4CaptureProcessor = this.detector;
        GestureCaptureResult gestureCaptureResult = this.capture;
        // Catching Throwable, not just Exception, turns any error from process() into a failed
        // Result, so run() itself does not throw on a detection failure.
        try {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(a4CaptureProcessor.process(gestureCaptureResult.bitmap));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(th));
        }
        Throwable error = Result.exceptionOrNull_impl(result);
        Handler handler = this.mainHandler;
        AtomicBoolean atomicBoolean = this.failureFlag;
        Context context = this.context;
        if (error != null) {
            // On the failure path nothing else uses the source bitmap, so its pixels are released
            // here; the isRecycled check skips a bitmap that was already released.
            if (!gestureCaptureResult.bitmap.isRecycled()) {
                gestureCaptureResult.bitmap.recycle();
            }
            AppLogger.logger.logFailure("课堂抓拍 A4 识别失败", new Object[0], error);
            // The toast runnable checks failureFlag when it runs on the handler, not now, so a
            // flag change before then still decides whether the toast appears.
            handler.post(new GestureFailureToast(atomicBoolean, context));
        }
        // A failed Result maps to null, so the failure and success branches never both run; a
        // successful null from process() runs neither of them.
        GestureA4CaptureResult gestureA4CaptureResult = (GestureA4CaptureResult) (Result.isFailure_impl(result) ? null : result);
        if (gestureA4CaptureResult != null) {
            byte[] byteArray;
            // Only a detected, perspective-corrected page is compressed for upload
            if (gestureA4CaptureResult.detection.getDetected() && gestureA4CaptureResult.perspectiveCorrected) {
                Object compressed;
                try {
                    Bitmap bitmap = gestureA4CaptureResult.bitmap;
                    ImageCompressor$CompressConfig.Companion.getClass();
                    compressed = Result.constructor_impl(ImageCompressor.compressBitmap(bitmap, ImageCompressorDefaults.defaultConfig()));
                } catch (Throwable th2) {
                    Result.Companion companion3 = Result.Companion;
                    compressed = Result.constructor_impl(ResultKt.createFailure(th2));
                }
                Throwable compressError = Result.exceptionOrNull_impl(compressed);
                // A compression failure falls back to an empty array, so the downstream runnable
                // is still posted, just as for an undetected page.
                if (compressError != null) {
                    AppLogger.logger.logError("A4答疑图片压缩失败", new Object[0], compressError);
                    compressed = new byte[0];
                }
                byteArray = (byte[]) compressed;
            } else {
                // An undetected or uncorrected page also gets zero bytes, so by the bytes alone
                // downstream code cannot tell this case from a failed compression.
                byteArray = new byte[0];
            }
            // On the success path the source bitmap is not recycled here and goes to
            // DocumentCaptureRunnable along with every shared reference.
            handler.post(new DocumentCaptureRunnable(gestureA4CaptureResult, atomicBoolean, this.bitmapRef, this.resultRef, handler, gestureCaptureResult, byteArray, context, this.scope, this.state, this.busy, this.appState, this.uploadState, this.questionState, this.stateRef));
        }
    }
}
