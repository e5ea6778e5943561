/*
 * A callback adapter whose kind picks one of five jobs. It forwards frame times in nanoseconds to
 * two document-capture frame handlers, turns a Bitmap into a downscaled BitmapFrame, releases a
 * PendingFrame's buffer, or logs a gesture recognition RuntimeException as a warning.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;

import cn.fendemex.focusassistant.perception.BitmapFrame;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import logging.AppLogger;

public final class StudyCallbackMapper implements Function1 {
    public final int kind;

    public StudyCallbackMapper(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int max;
        Bitmap createScaledBitmap;
        Object obj2;
        switch (this.kind) {
            case 0:
                return LearningScreenKt$LearningScreen$processDocumentCapture$1$1$1$1.onFrameNanos(((Long) obj).longValue());
            case 1:
                return LearningScreenKt$LearningScreen$processDocumentCapture$1$1$2.onFrameNanos(((Long) obj).longValue());
            case 2:
                // Downscale so the longer side is at most 224 pixels
                Bitmap bitmap = (Bitmap) obj;
                bitmap.getClass();
                FocusEvidenceBridge.Companion.getClass();
                // For example, a 448x300 bitmap has a max of 448, so f is 0.5 and the result is
                // 224x150. Each side is truncated and kept at least 1, so a 1000x2 strip becomes
                // 224x1.
                max = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (max <= 224) {
                    // A bitmap already within 224 is copied as immutable, so the frame never holds
                    // the caller's bitmap. A null config falls back to ARGB_8888.
                    Bitmap.Config config = bitmap.getConfig();
                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    obj2 = bitmap.copy(config, false);
                    obj2.getClass();
                } else {
                    float f = 224.0f / max;
                    // The true flag asks for filtering while scaling.
                    createScaledBitmap = Bitmap.createScaledBitmap(bitmap, RangesKt.coerceAtLeast((int) (bitmap.getWidth() * f), 1), RangesKt.coerceAtLeast((int) (bitmap.getHeight() * f), 1), true);
                    createScaledBitmap.getClass();
                    obj2 = createScaledBitmap;
                }
                return new BitmapFrame((Bitmap) obj2);
            case 3:
                PendingFrame pendingFrame = (PendingFrame) obj;
                pendingFrame.getClass();
                // Kind 3 frees the pending frame's buffer and needs a non-null frame.
                pendingFrame.buffer.release();
                return Unit.INSTANCE;
            default:
                // Any kind above 3 expects a non-null RuntimeException and only logs it.
                RuntimeException runtimeException = (RuntimeException) obj;
                runtimeException.getClass();
                AppLogger.logger.warn("课堂比耶手势识别失败", new Object[0], runtimeException);
                return Unit.INSTANCE;
        }
    }
}
