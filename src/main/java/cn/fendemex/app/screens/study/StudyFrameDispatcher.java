/*
 * Routes camera bitmaps and their timestamps to one of three consumers held by a
 * StudyFeatureCoordinator, chosen by variant: the observer's external camera session, the frame
 * action, or the frame callback. Every path either hands the bitmap on or recycles it, so the
 * caller gives up the bitmap on each call. On the observer path, the state check, last-frame swap,
 * throttle and transform all run under the session lock. The listener is then called with the
 * transformed bitmap once the lock is released.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;

import cn.fendemex.studyobserver.FramePipelineListener;
import cn.fendemex.studyobserver.StudyObserverController;
import cn.fendemex.studyobserver.camera.CameraSessionState;
import cn.fendemex.studyobserver.camera.ExternalFrameCameraSession;
import cn.fendemex.studyobserver.camera.FrameSink;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StudyFrameDispatcher implements Function2 {
    public final int variant;
    public final StudyFeatureCoordinator coordinator;

    public StudyFrameDispatcher(StudyFeatureCoordinator coordinator, int variant) {
        this.variant = variant;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    StudyFeatureCoordinator coordinator = this.coordinator;
                    Bitmap bitmap = (Bitmap) o;
                    long timestampMs = (Long) o1;
                    LearningScreenObserverStartPort port = coordinator.observerPort;
                    // The labelled block lets the not-running case leave both the synchronized
                    // section, releasing the lock, and the rest of the dispatch in one step.
                    dispatch: {
                        if (port != null) {
                            StudyObserverController controller = port.getObserverController();
                            ExternalFrameCameraSession externalSession = controller.getCameraSession();
                            Pair pair;
                            synchronized (externalSession.getLock()) {
                                // Frames arriving while the session is not running are dropped
                                if (externalSession.getState().getValue() != CameraSessionState.RUNNING) {
                                    bitmap.recycle();
                                    break dispatch;
                                }
                                // The new bitmap becomes the session's last frame and the one it
                                // replaces is recycled, so the session holds at most one frame.
                                // The new bitmap is therefore not recycled on this path.
                                Bitmap previous = externalSession.getLastFrameBitmap();
                                externalSession.setLastFrameBitmap(bitmap);
                                if (previous != null) {
                                    previous.recycle();
                                }
                                // The throttle decides from the frame's timestamp whether this
                                // frame is due. A frame that is not due is still stored as the
                                // last frame but never reaches the listener.
                                boolean due = externalSession.getFrameThrottle().tryAcquire(timestampMs);
                                pair = null;
                                if (due) {
                                    FramePipelineListener listener = externalSession.getFrameListener();
                                    // A listener whose pipeline is inactive gets nothing, and a
                                    // null result from the transformer also leaves pair null, so
                                    // no frame is submitted.
                                    if (listener != null && listener.pipeline.isActive()) {
                                        Bitmap transformed = (Bitmap) externalSession.getFrameTransformer().invoke(bitmap);
                                        if (transformed != null) {
                                            pair = TuplesKt.to(listener, transformed);
                                        }
                                    }
                                }
                            }
                            // The listener is called outside the lock
                            if (pair != null) {
                                FrameSink sink = (FrameSink) pair.getFirst();
                                if (sink != null) {
                                    Bitmap frame = (Bitmap) pair.getSecond();
                                    ((FramePipelineListener) sink).submitBitmap(frame, timestampMs);
                                }
                            }
                        } else if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    StudyFeatureCoordinator coordinator = this.coordinator;
                    Bitmap bitmap = (Bitmap) o;
                    Long timestampMs = (Long) o1;
                    // When set, the frame action receives the bitmap; otherwise the bitmap is
                    // recycled.
                    Function2 frameAction = coordinator.frameAction;
                    if (frameAction != null) {
                        frameAction.invoke(bitmap, timestampMs);
                    } else if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    StudyFeatureCoordinator coordinator = this.coordinator;
                    Bitmap bitmap = (Bitmap) o;
                    Long timestampMs = (Long) o1;
                    // Default variant: the frame callback receives the bitmap when set; otherwise
                    // the bitmap is recycled.
                    Function2 frameCallback = coordinator.frameCallback;
                    if (frameCallback != null) {
                        frameCallback.invoke(bitmap, timestampMs);
                    } else if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
