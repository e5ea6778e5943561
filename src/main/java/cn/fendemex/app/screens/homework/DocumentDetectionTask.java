/*
 * Applies the outcome of an A4 document detection to shared Compose state and decides what happens
 * to the captured bitmap. While active is true and the bitmap is still live, a
 * perspective-corrected result takes the place of the bitmap held in bitmapRef and bitmapState,
 * and the other two outcomes recycle the bitmap and only update the status text. When active is
 * false the status is left alone and a still-live bitmap is recycled.
 */
package cn.fendemex.app.screens.homework;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.screens.document.GestureA4CaptureResult;
import cn.fendemex.image.DocumentDetectionResult;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DocumentDetectionTask implements Runnable {

    public final GestureA4CaptureResult result;
    public final AtomicBoolean active;
    public final AtomicReference bitmapRef;
    public final MutableState statusState;
    public final MutableState bitmapState;

    public DocumentDetectionTask(GestureA4CaptureResult result, AtomicBoolean active, AtomicReference bitmapRef,
            MutableState statusState, MutableState bitmapState) {
        this.result = result;
        this.active = active;
        this.bitmapRef = bitmapRef;
        this.statusState = statusState;
        this.bitmapState = bitmapState;
    }

    @Override
    public final void run() {
        GestureA4CaptureResult result = this.result;
        AtomicBoolean active = this.active;
        MutableState statusState = this.statusState;
        // A null result carries no bitmap, so the only work is the failure message, shown only
        // while active.
        if (result == null) {
            if (active.get()) {
                statusState.setValue("A4 文档识别失败");
                return;
            }
        } else {
            DocumentDetectionResult detection = result.detection;
            Bitmap bitmap = result.bitmap;
            if (active.get() && !bitmap.isRecycled()) {
                String message;
                if (result.perspectiveCorrected) {
                    // Keep the corrected bitmap and release the one it replaces
                    Bitmap previous = (Bitmap) bitmapRef.getAndSet(bitmap);
                    if (previous != null && !previous.isRecycled()) {
                        previous.recycle();
                    }
                    bitmapState.setValue(bitmap);
                    // Confidence is formatted with two decimals in the default locale, e.g. 0.8765
                    // becomes 0.88; the one-element array is just the varargs for format.
                    message = "识别到比耶手势，A4 文档识别及透视校正完成（置信度 "
                            + String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(detection.getConfidence())}, 1))
                            + "）";
                } else if (detection.getDetected()) {
                    // Detected but not corrected: the bitmap is kept nowhere, so it is recycled
                    // before the message is set.
                    bitmap.recycle();
                    message = "已识别到 A4 文档，但透视校正失败";
                } else {
                    bitmap.recycle();
                    message = "识别到比耶手势，但画面中未检测到 A4 文档";
                }
                statusState.setValue(message);
                return;
            }
            // Reached when active is false or the bitmap was already recycled; recycling here
            // releases a capture that will not be shown.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
