/*
 * Packs three deferred actions behind one Function0, selected by kind. Kind 0 builds a
 * StudyObserverHost from the coordinator's parts, stores it on the coordinator, passes it to
 * k0_2.t and returns it. Kind 1 handles the class-time-up exit: it stops the controller's ticker
 * and queues a LeaveRoomAction on the effect port. Any other kind takes a snapshot of the latest
 * buffered gesture frame and delivers it.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;
import android.util.Log;

import cn.fendemex.app.ui.study.LeaveRoomAction;
import cn.fendemex.app.ui.study.StudyRoomEffectQueue;
import cn.fendemex.app.ui.study.StudyRoomInteractionController;

import gesture.CaptureEvent;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import logging.AppLogger;

public final class StudyDeferredAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The type and meaning of target and argument depend on kind.
     */
    public StudyDeferredAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                StudyFeatureCoordinator coordinator = (StudyFeatureCoordinator) this.target;
                CoroutineScope scope = (CoroutineScope) this.argument;
                androidx.compose.foundation.style.c_2 hostConfig = coordinator.hostConfig;
                StudyObservationHandler observationHandler = coordinator.observationHandler;
                StudyFeatureCoordinator$studyObserverHost$1$1 onObservation = new StudyFeatureCoordinator$studyObserverHost$1$1(observationHandler);
                FocusEvidenceSampler sampler = new FocusEvidenceSampler(coordinator);
                FocusEvidenceBridge focusEvidence = coordinator.focusEvidence;
                StudyFeatureCoordinator$studyObserverHost$1$3 onEvidence = new StudyFeatureCoordinator$studyObserverHost$1$3(focusEvidence);
                StudyObserverHost host = new StudyObserverHost(hostConfig, onObservation, sampler, onEvidence, scope);
                // The host is stored on the coordinator before it is passed to k0_2.t, so the
                // coordinator already holds it when that call runs.
                coordinator.studyObserverHost = host;
                kotlinx.coroutines.k0_2.t(scope, null, null,
                        new StudyFeatureCoordinator$studyObserverHost$1$4$1(host, coordinator, null), 3);
                return host;
            }
            case 1: {
                StudyRoomInteractionController controller = (StudyRoomInteractionController) this.target;
                StudyRoomEffectPort effectPort = (StudyRoomEffectPort) this.argument;
                AppLogger.log.info("\u8bfe\u5802\u72b6\u6001-\u65f6\u95f4\u5230\u9000\u51fa\u8bfe\u5802");
                StudyRoomEffectQueue effectQueue = controller.effectQueue;
                controller.ticker.stop();
                effectQueue.enqueue(CollectionsKt.listOf(new LeaveRoomAction(1000L)), effectPort);
                return Unit.INSTANCE;
            }
            default: {
                StudyRoomGestureCaptureController controller = (StudyRoomGestureCaptureController) this.target;
                CaptureEvent event = (CaptureEvent) this.argument;
                GestureSnapshot snapshot;
                // All reads of the frame buffer and the released flag happen under the controller
                // lock. Once the controller is released, no snapshot is made.
                synchronized (controller.lock) {
                    if (controller.released) {
                        return Unit.INSTANCE;
                    }
                    Set set = controller.frameBuffer.entrySet();
                    set.getClass();
                    // Most recently buffered frame
                    Map.Entry entry = (Map.Entry) CollectionsKt.lastOrNull((Iterable) set);
                    snapshot = null;
                    Bitmap value;
                    if (entry != null) {
                        value = (Bitmap) entry.getValue();
                    } else {
                        value = null;
                    }
                    boolean absent = false;
                    Bitmap bitmap;
                    if (value != null) {
                        // A recycled bitmap is treated like a missing one and produces no
                        // snapshot.
                        if (value.isRecycled()) {
                            value = null;
                        }
                        if (value != null) {
                            // The snapshot gets its own immutable ARGB_8888 copy, so it does not
                            // share pixels with the buffered frame.
                            bitmap = value.copy(Bitmap.Config.ARGB_8888, false);
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                    Log.i("StudyGestureCapture",
                            new StringBuilder("countdown snapshot request timestamp=").append(event.timestamp)
                            .append(" buffered=").append(controller.frameBuffer.size()).append(" snapshot=")
                            .append(bitmap != null ? true : absent).toString());
                    if (bitmap != null) {
                        float score = event.score;
                        long frameTimestamp;
                        Long key;
                        // The snapshot timestamp prefers the buffered frame's key over the event
                        // time. For example, if the map iterates keys 100, 200 and 300 and the
                        // event is at 350, the snapshot carries the frame at 300 with timestamp
                        // 300. The event time is used only when the key is null.
                        if (entry != null && (key = (Long) entry.getKey()) != null) {
                            frameTimestamp = key;
                        } else {
                            frameTimestamp = event.timestamp;
                        }
                        snapshot = new GestureSnapshot(bitmap, score, frameTimestamp);
                    }
                }
                Unit unit;
                if (snapshot == null) {
                    unit = Unit.INSTANCE;
                } else {
                    // Delivery happens after the synchronized block ends, so deliverSnapshot runs
                    // without holding the controller lock.
                    controller.deliverSnapshot(snapshot);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
        }
    }
}
