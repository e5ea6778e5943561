/*
 * Detects an A4 page in a bitmap and, when corners are found, rectifies it into a new bitmap, with
 * both steps sharing one A4DocumentDetector through the two function fields. process runs
 * detection, then cropping, then decides which bitmap the result carries and whether the source
 * was recycled.
 */
package cn.fendemex.app.screens.document;

import android.graphics.Bitmap;

import cn.fendemex.image.A4DocumentDetector;
import cn.fendemex.image.DocumentCorners;
import cn.fendemex.image.DocumentDetectionResult;

import logging.AppLogger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class A4CaptureProcessor {

    public final Function1 detectFunction;

    public final Function2 cropFunction;

    public A4CaptureProcessor() {
        A4DocumentDetector a4DocumentDetector = new A4DocumentDetector();
        this.detectFunction = new GestureA4CaptureProcessorDetect(a4DocumentDetector);
        this.cropFunction = new GestureA4CaptureProcessorRectify(a4DocumentDetector);
    }

    /**
     * Returns null for an already recycled source. Otherwise the result holds the cropped bitmap
     * if one was produced, or else the untouched source, plus the ownership flag.
     */
    public final GestureA4CaptureResult process(Bitmap sourceBitmap) {
        if (sourceBitmap.isRecycled()) {
            AppLogger.logger.warn("source bitmap is recycled");
            return null;
        }
        DocumentDetectionResult documentDetectionResult = (DocumentDetectionResult) this.detectFunction.invoke(sourceBitmap);
        Bitmap croppedBitmap = null;
        // Corners are used only when detection reports success, so corners on a failed result
        // never reach cropping.
        DocumentCorners corners = documentDetectionResult.getDetected() ? documentDetectionResult.getCorners() : null;
        if (corners != null) {
            croppedBitmap = (Bitmap) this.cropFunction.invoke(sourceBitmap, corners);
        }
        // The source is released only when a distinct cropped bitmap replaces it
        boolean isOwned = (croppedBitmap == null || croppedBitmap == sourceBitmap) ? false : true;
        if (isOwned) {
            sourceBitmap.recycle();
        }

        return new GestureA4CaptureResult(croppedBitmap != null ? croppedBitmap : sourceBitmap, documentDetectionResult, isOwned);
    }
}
