/*
 * Starts the study observer camera for the learning screen and exposes the observer's state. The
 * controller is wired to the given frame sampler at construction. startCameraObservation needs a
 * lifecycle owner and starts the controller; on success it launches a single collector on the
 * supplied scope, which feeds state and onStateChanged. A missing lifecycle owner or a thrown
 * start exception resets the controller's state holder before returning false.
 */
package cn.fendemex.app.screens.study

import androidx.lifecycle.LifecycleOwner
import cn.fendemex.studyobserver.StudyObserverController
import cn.fendemex.studyobserver.SurfaceRequestHandler
import cn.fendemex.studyobserver.api.StudyObserverStartResult
import cn.fendemex.studyobserver.api.StudyObserverState
import cn.fendemex.studyobserver.camera.ExternalFrameCameraSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger

class LearningScreenObserverStartPort(
    private val lifecycleOwnerProvider: () -> LifecycleOwner?,
    val onStartResult: (StudyObserverStartResult) -> Unit,
    frameSource: FocusEvidenceSampler,
    private val onStateChanged: (StudyObserverState) -> Unit,
    private val scope: CoroutineScope?,
) {
    val observerController = StudyObserverController(
        com.google.common.reflect.x_2(9),
        ExternalFrameCameraSession(),
        StudyObserverCaptureHandler(frameSource.coordinator.runtimeBridge),
        frameSource::onPassedFrame,
    )
    /**
     * Starts INACTIVE and changes only through the collector launched after a successful start.
     */
    private val stateFlow = MutableStateFlow(StudyObserverState.INACTIVE)
    private var stateJob: Job? = null

    val state: StateFlow<StudyObserverState> = stateFlow.asStateFlow()

    /**
     * Returns true only for STARTED; CAMERA_IN_USE and FAILED are logged and return false without
     * resetting the state holder.
     */
    suspend fun startCameraObservation(): Boolean {
        val lifecycleOwner = lifecycleOwnerProvider()
        if (lifecycleOwner == null) {
            AppLogger.logger.warn("study observer start skipped: lifecycle unavailable")
            observerController.stateHolder.reset()
            return false
        }
        val result =
            try {
                observerController.start(lifecycleOwner, SurfaceRequestHandler(0))
            } catch (throwable: Throwable) {
                AppLogger.logger.e(
                    "study observer camera start crashed",
                    throwable = throwable,
                )
                observerController.stateHolder.reset()
                return false
            }
        when (result) {
            StudyObserverStartResult.STARTED -> {
                val stateFlow = observerController.stateHolder.b
                // A freshly started controller that is still calibrating is moved straight to
                // OBSERVING.
                if (stateFlow.value == StudyObserverState.CALIBRATING) {
                    stateFlow.value = StudyObserverState.OBSERVING
                }
                // Without a scope the start still succeeds, but state keeps its last value and
                // onStateChanged is never called.
                val scope = scope ?: return true
                // Cancels the previous collector so repeated starts never leave two collectors
                // writing to state.
                stateJob?.cancel()
                // Mirrors the controller's state into [state] and forwards each change.
                stateJob = scope.launch {
                    observerController.stateHolder.b.collect { observerState ->
                        this@LearningScreenObserverStartPort.stateFlow.value = observerState
                        onStateChanged(observerState)
                    }
                }
            }

            StudyObserverStartResult.CAMERA_IN_USE,
            StudyObserverStartResult.FAILED,
                ->
                AppLogger.logger.warn("study observer camera start failed: $result")
        }
        return result == StudyObserverStartResult.STARTED
    }
}
