/*
 * Runnable that snapshots the shared bitmap and hands the copy off for A4 document processing. It
 * clears busyFlag, stops when enabledFlag is false, and copies bitmapHolder's bitmap while holding
 * bitmapLock. It then posts a CaptureStatusUpdater to handler and submits a DocumentProcessTask
 * with the copy to executor. The copy belongs to the submitted task, or to this method if
 * submission is rejected.
 */
package cn.fendemex.app.screens.homework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.screens.document.A4CaptureProcessor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DocumentBitmapTask implements Runnable {
    public final AtomicBoolean busyFlag;
    public final AtomicBoolean enabledFlag;
    public final Object bitmapLock;
    public final Handler handler;
    public final ExecutorService executor;
    public final AtomicReference bitmapHolder;
    public final MutableState loadingState;
    public final A4CaptureProcessor documentParser;
    public final AtomicReference resultHolder;
    public final MutableState resultState;

    public DocumentBitmapTask(Handler handler, MutableState loadingState, MutableState resultState, A4CaptureProcessor documentParser, Object bitmapLock, ExecutorService executor, AtomicBoolean busyFlag, AtomicBoolean enabledFlag, AtomicReference bitmapHolder, AtomicReference resultHolder) {
        this.busyFlag = busyFlag;
        this.enabledFlag = enabledFlag;
        this.bitmapLock = bitmapLock;
        this.handler = handler;
        this.executor = executor;
        this.bitmapHolder = bitmapHolder;
        this.loadingState = loadingState;
        this.documentParser = documentParser;
        this.resultHolder = resultHolder;
        this.resultState = resultState;
    }

    @Override
    public final void run() {
        final AtomicBoolean busyFlag = this.busyFlag;
        final AtomicBoolean enabledFlag = this.enabledFlag;
        final Object bitmapLock = this.bitmapLock;
        final Handler handler = this.handler;
        final Executor executor = this.executor;
        final AtomicReference bitmapHolder = this.bitmapHolder;
        final MutableState loadingState = this.loadingState;
        final A4CaptureProcessor documentParser = this.documentParser;
        final AtomicReference resultHolder = this.resultHolder;
        final MutableState resultState = this.resultState;
        // busyFlag is cleared before the enabled check, so a run that returns early also leaves it
        // false.
        busyFlag.set(false);
        if (!enabledFlag.get()) {
            return;
        }
        Bitmap bitmap = null;
        // Work on a private copy so the shared bitmap can be replaced meanwhile
        synchronized (bitmapLock) {
            Bitmap source = (Bitmap) bitmapHolder.get();
            if (source != null) {
                // The copy is an immutable ARGB_8888 bitmap; Bitmap.copy can also return null, and
                // the null check below handles that the same way as a missing source.
                bitmap = source.copy(Bitmap.Config.ARGB_8888, false);
            }
        }
        if (bitmap == null) {
            // Mode 1 is posted when there is nothing to process; handler runs it on its Looper's
            // thread, not on this one.
            handler.post(new CaptureStatusUpdater(enabledFlag, loadingState, 1));
            return;
        }
        // Mode 2 is posted before submission, so it reaches handler even if the executor then
        // rejects the task.
        handler.post(new CaptureStatusUpdater(enabledFlag, loadingState, 2));
        try {
            executor.execute(new DocumentProcessTask(handler, documentParser, bitmap, enabledFlag, resultHolder, loadingState, resultState));
        } catch (RuntimeException e) {
            // ExecutorService.execute throws RejectedExecutionException, a RuntimeException, for
            // example after shutdown; no task owns the copy then, so it is recycled here.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Log.e("VictoryGestureTest", "A4 document task rejected", e);
        }
    }
}
