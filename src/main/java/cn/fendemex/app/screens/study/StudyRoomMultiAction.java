/*
 * Three callbacks chosen by variant, each treating its first and second objects as different
 * types. Variant 0 encodes a bitmap as JPEG and passes the resulting vision frame, with the
 * StudyRoomVisionIntelligence, to a block run with the given scope. Variant 1 writes two integers
 * into two MutableStates. Any other variant wraps the bitmap with the capture event's confidence
 * and gives it to a gesture capture controller.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.ui.study.StudyRoomVisionFrame;
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence;

import gesture.CaptureEvent;

import logging.AppLogger;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StudyRoomMultiAction implements Function2 {
    public final int variant;
    /**
     * first and second are cast per variant: scope and vision intelligence, two MutableStates, or
     * controller and capture event. A mismatched pair fails at the cast.
     */
    public final Object first;
    public final Object second;

    public StudyRoomMultiAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) this.first;
                    StudyRoomVisionIntelligence intelligence = (StudyRoomVisionIntelligence) this.second;
                    Bitmap bitmap = (Bitmap) o;
                    long timestampMs = (Long) o1;
                    StudyRoomVisionFrame frame;
                    try {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        try {
                            // Uses quality 65. If compress returns false, no frame is built.
                            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 65, buffer);
                            if (!compressed) {
                                frame = null;
                            } else {
                                frame = new StudyRoomVisionFrame(buffer.toByteArray(), timestampMs);
                            }
                        } catch (Throwable th) {
                            // closeFinally closes the buffer and the original throwable is
                            // rethrown. If it is an Exception, the outer catch turns it into a
                            // dropped frame.
                            CloseableKt.closeFinally(buffer, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(buffer, null);
                    } catch (Exception e) {
                        // A frame that fails to encode is dropped
                        frame = null;
                    } finally {
                        // The bitmap is recycled whether encoding worked or not, since only the
                        // JPEG bytes travel on.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    if (frame == null) {
                        AppLogger.INSTANCE.log("LearningScreen LiveKit视觉帧压缩失败");
                    } else {
                        // The frame carries the encoded bytes and the original timestamp, so the
                        // consumer never touches the recycled bitmap.
                        kotlinx.coroutines.k0_2.t(coroutineScope, null, null, new LearningScreenKt$LearningScreen$25$1$1$1(intelligence, frame, null), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState firstState = (MutableState) this.first;
                    MutableState secondState = (MutableState) this.second;
                    Integer firstValue = (Integer) o;
                    Integer secondValue = (Integer) o1;
                    // Writes the first value before the second, each into its own state.
                    firstState.setValue(firstValue);
                    secondState.setValue(secondValue);
                    return Unit.INSTANCE;
                }
            default:
                {
                    StudyRoomGestureCaptureController controller = (StudyRoomGestureCaptureController) this.first;
                    CaptureEvent event = (CaptureEvent) this.second;
                    Bitmap bitmap = (Bitmap) o;
                    long timestampMs = (Long) o1;
                    // The bitmap goes on unrecycled inside the result, so the controller takes it
                    // over. The confidence comes from the captured event, while the timestamp
                    // comes from the frame.
                    controller.handleCapture(new GestureCaptureResult(bitmap, event.confidence, timestampMs));
                    return Unit.INSTANCE;
                }
        }
    }
}
