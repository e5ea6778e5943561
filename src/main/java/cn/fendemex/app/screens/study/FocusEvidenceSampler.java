/*
 * Feeds camera frames that passed upstream filtering into the focus-evidence pipeline, at a
 * throttled rate. The bridge must be enabled, not suspended and observing. Its interval since the
 * last sample must have elapsed, it must have no sample job still active, and it must have a
 * session id. When all of these hold, the frame is copied, an extraction request is launched, and
 * the copy is released when that job completes.
 */
package cn.fendemex.app.screens.study;

import android.graphics.Bitmap;

import cn.fendemex.focusassistant.perception.BitmapFrame;
import cn.fendemex.focusassistant.perception.EvidenceExtractionRequest;
import cn.fendemex.focusassistant.perception.PerceptionInput;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import logging.AppLogger;

public final class FocusEvidenceSampler {
    public final StudyFeatureCoordinator coordinator;

    public FocusEvidenceSampler(StudyFeatureCoordinator studyFeatureCoordinator) {
        this.coordinator = studyFeatureCoordinator;
    }

    /**
     * j is the frame timestamp and is used only for throttling. The request itself is stamped with
     * the bridge's clock. The method returns Unit on every path.
     */
    public final Unit onPassedFrame(Bitmap bitmap, long j) {
        FocusEvidenceBridge focusEvidenceBridge = this.coordinator.getFocusEvidence();
        focusEvidenceBridge.getClass();
        bitmap.getClass();
        if (focusEvidenceBridge.getEnabled() && !focusEvidenceBridge.getSuspended() && focusEvidenceBridge.getObserving()) {
            Long l = focusEvidenceBridge.lastSampleAt;
            // The first frame always passes, because lastSampleAt starts as null. For example,
            // with a 500 ms interval and a last sample at 1000, a frame at 1400 is skipped and a
            // frame at 1500 proceeds.
            if (l == null || j - l.longValue() >= focusEvidenceBridge.minSampleIntervalMs) {
                Job job = focusEvidenceBridge.sampleJob;
                if (job == null || !job.isActive()) {
                    // The timestamp is recorded before the session and copy checks. A frame
                    // skipped for a missing session id, or for a failed copy, therefore still
                    // restarts the interval.
                    focusEvidenceBridge.lastSampleAt = Long.valueOf(j);
                    final String str = focusEvidenceBridge.sessionId;
                    if (str != null) {
                        final PerceptionInput alphaChecked;
                        try {
                            alphaChecked = (PerceptionInput) focusEvidenceBridge.frameCopier.invoke(bitmap);
                        } catch (Exception e) {
                            AppLogger.log.error("\u8bc1\u636e\u6837\u672c\u62f7\u8d1d\u5931\u8d25\uff0c\u8df3\u8fc7\u672c\u5e27",
                                    new Object[0], e);
                            return Unit.INSTANCE;
                        }
                        final EvidenceExtractionRequest evidenceExtractionRequest = new EvidenceExtractionRequest(str, ((Number) focusEvidenceBridge.clock.invoke()).longValue(), new FocusAssistantActions(focusEvidenceBridge, 3));
                        Job launched = focusEvidenceBridge.launchSample(alphaChecked, evidenceExtractionRequest);
                        // The sampled copy is released once its job ends, however it ends.
                        launched.invokeOnCompletion(cause -> {
                            ((BitmapFrame) alphaChecked).release();
                            return Unit.INSTANCE;
                        });
                        // The job is stored so the isActive check above lets only one sample run
                        // at a time.
                        focusEvidenceBridge.sampleJob = launched;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
