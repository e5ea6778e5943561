/*
 * Three boolean probes over a StudyFeatureCoordinator, chosen by variant: whether any frame
 * consumer is active, whether a frame action is set, and whether a frame callback is set.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.studyobserver.PrivacyFramePipeline;

import kotlin.jvm.functions.Function0;

public final class StudyFeatureStateProbe implements Function0 {
    public final int variant;
    public final StudyFeatureCoordinator coordinator;

    public StudyFeatureStateProbe(StudyFeatureCoordinator coordinator, int variant) {
        this.variant = variant;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    StudyFeatureCoordinator coordinator = this.coordinator;
                    LearningScreenObserverStartPort port = coordinator.observerPort;
                    boolean active = true;
                    PrivacyFramePipeline pipeline;
                    // True if a frame action is set or the observer pipeline exists and is active.
                    // False needs both no active pipeline (no port, no pipeline, or pipeline
                    // inactive) and no frame action.
                    if ((port == null || (pipeline = port.getObserverController().getPipeline()) == null || !pipeline.isActive()) && coordinator.frameAction == null) {
                        active = false;
                    }
                    return active;
                }
            case 1:
                return this.coordinator.frameAction != null;
            default:
                return this.coordinator.frameCallback != null;
        }
    }
}
