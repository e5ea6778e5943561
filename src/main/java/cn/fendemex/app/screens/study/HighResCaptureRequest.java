/*
 * Requests a high-resolution capture tied to one gesture event. If the controller is not closed,
 * it passes a StudyRoomMultiAction of variant 2 to requestSink, logs whether the sink accepted the
 * request, and logs a warning when it was refused.
 */
package cn.fendemex.app.screens.study;

import android.util.Log;

import gesture.CaptureEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.AppLogger;

public final class HighResCaptureRequest implements Function0 {
    public final StudyRoomGestureCaptureController controller;
    public final CaptureEvent gesture;
    public final Function1 requestSink;

    public HighResCaptureRequest(StudyRoomGestureCaptureController studyRoomGestureCaptureController, Function1 function1, CaptureEvent captureEvent) {
        this.controller = studyRoomGestureCaptureController;
        this.requestSink = function1;
        this.gesture = captureEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean isClosed;
        StudyRoomGestureCaptureController studyRoomGestureCaptureController = this.controller;
        // closed is read while holding the controller lock and copied to a local, so the sink call
        // below runs outside the lock.
        synchronized (studyRoomGestureCaptureController.lock) {
            isClosed = studyRoomGestureCaptureController.closed;
        }
        if (!isClosed) {
            // The sink must return a non-null Boolean, or the cast and unboxing throw. The delay
            // in the log line is fixed text and is not a value this code uses.
            boolean booleanValue = ((Boolean) this.requestSink.invoke(new StudyRoomMultiAction(2, studyRoomGestureCaptureController, this.gesture))).booleanValue();
            Log.i("StudyGestureCapture", "high resolution capture request gestureTimestamp=" + this.gesture.timestamp + " delayMillis=3000 accepted=" + booleanValue);
            // A refused request only produces a warning; it is not retried.
            if (!booleanValue) {
                AppLogger.logger.warn("课堂手势高清抓拍请求被拒绝，已有抓拍任务等待处理");
            }
        }
        return Unit.INSTANCE;
    }
}
