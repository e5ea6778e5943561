/*
 * Collects the observer port's state flow for as long as the calling coroutine runs, copying each
 * emitted value into the coordinator's observerState.
 */
package cn.fendemex.app.screens.study

import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集观察端口的状态流。
 */
internal class ObserverStateCollector(
    private val port: LearningScreenObserverStartPort,
    private val coordinator: StudyFeatureCoordinator,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        port.state.collect { coordinator.observerState.value = it }
    }
}
