/*
 * Forwards each StudyObserverState collected from the observer controller's state holder to the
 * listener; invoke suspends while collection runs.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.studyobserver.api.StudyObserverState

internal class StudyStateCollector(
    private val observer: LearningScreenObserverStartPort,
    private val listener: (StudyObserverState) -> Unit,
) {
    suspend operator fun invoke() {
        observer.observerController.stateHolder.b.collect { listener(it) }
    }
}
