package cn.fendemex.app.screens.study

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Builds the study observer host of [coordinator] on first classroom entry: its frames come from
 * the coordinator's frame pump (StudyFrameDispatcher reads [StudyFeatureCoordinator.observerPort]),
 * the passed frames feed the focus evidence, and its state drives the evidence bridge and is
 * mirrored into [StudyFeatureCoordinator.observerState].
 */
internal class ObserverHostFactory(
    private val coordinator: StudyFeatureCoordinator,
    private val scope: CoroutineScope,
) : () -> LearningScreenObserverStartPort {
    override fun invoke(): LearningScreenObserverStartPort {
        val port = LearningScreenObserverStartPort(
            coordinator.hostConfig,
            { result -> AppLogger.logger.info("study observer start result: $result") },
            FocusEvidenceSampler(coordinator),
            ObserverStateHandler(coordinator.focusEvidence),
            scope,
        )
        coordinator.observerPort = port
        scope.launch { ObserverStateCollector(port, coordinator)(this) }
        return port
    }
}
