/*
 * Runs the A4 parser on the thread that executes this task, wraps the outcome in a kotlin Result,
 * and posts a DocumentDetectionTask to handler on both success and failure. That task carries the
 * parsed GestureA4CaptureResult, or null after a failure. A failure is logged and recycles the
 * bitmap; a success leaves the bitmap unrecycled.
 */
package cn.fendemex.app.screens.homework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.screens.document.A4CaptureProcessor;
import cn.fendemex.app.screens.document.GestureA4CaptureResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;

public final class DocumentProcessTask implements Runnable {
    public final Handler handler;
    public final A4CaptureProcessor documentParser;
    public final Bitmap bitmap;
    public final AtomicBoolean busyFlag;
    public final AtomicReference resultHolder;
    public final MutableState resultState;
    public final MutableState loadingState;

    public DocumentProcessTask(Handler handler, A4CaptureProcessor documentParser, Bitmap bitmap, AtomicBoolean busyFlag, AtomicReference resultHolder, MutableState resultState, MutableState loadingState) {
        this.handler = handler;
        this.documentParser = documentParser;
        this.bitmap = bitmap;
        this.busyFlag = busyFlag;
        this.resultHolder = resultHolder;
        this.resultState = resultState;
        this.loadingState = loadingState;
    }

    @Override
    public final void run() {
        final A4CaptureProcessor documentParser = this.documentParser;
        final Bitmap bitmap = this.bitmap;
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(documentParser.process(bitmap));
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(error));
        }
        Throwable failure = Result.exceptionOrNull_impl(result);
        if (failure != null) {
            // The bitmap is recycled only on failure, and the isRecycled check skips recycling a
            // bitmap that has already been recycled.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Log.e("VictoryGestureTest", "A4 document processing failed", failure);
        }
        // A failed Result becomes null here; the post below runs on both paths, so handler always
        // receives a task.
        GestureA4CaptureResult documentResult = (GestureA4CaptureResult) (Result.isFailure_impl(result) ? null : result);
        this.handler.post(new DocumentDetectionTask(documentResult, this.busyFlag, this.resultHolder, this.resultState, this.loadingState));
    }
}
