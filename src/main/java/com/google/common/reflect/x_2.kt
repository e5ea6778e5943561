package com.google.common.reflect

import cn.fendemex.studyobserver.api.StudyObserverSessionExport
import cn.fendemex.studyobserver.api.StudyObserverState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The study observer's state holder (the project's own logic under a short name; the study room
 * builds it as `x_2(9)`). [b] is the observer state, [d] a read-only view of it, [c] the state to
 * go back to when a pause ends.
 */
class x_2(val kind: Int) {
    val b: MutableStateFlow<StudyObserverState> = MutableStateFlow(StudyObserverState.INACTIVE)
    var c: Any? = null
    val d: StateFlow<StudyObserverState> = b.asStateFlow()

    /** The latest session export reported by the capture pipeline. */
    var sessionExport: StudyObserverSessionExport? = null
        private set

    /** Back to INACTIVE with nothing to resume, as before any start. */
    fun reset() {
        b.value = StudyObserverState.INACTIVE
        c = null
    }

    /** Marks the observer DEGRADED: its camera could not be started. */
    fun d() {
        b.value = StudyObserverState.DEGRADED
    }

    fun updateSessionExport(export: StudyObserverSessionExport) {
        sessionExport = export
    }
}
