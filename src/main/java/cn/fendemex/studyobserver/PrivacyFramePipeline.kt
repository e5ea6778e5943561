/*
 * Sends each bitmap through the privacy gate on its own coroutine and keeps the observer state in
 * step with the result. A blocked frame moves OBSERVING to PRIVACY_BLOCKED. A passed frame moves
 * PRIVACY_BLOCKED back to OBSERVING and is forwarded with its timestamp to onResult. The input
 * image is closed in both cases.
 */
package cn.fendemex.studyobserver

import cn.fendemex.studyobserver.api.StudyObserverState
import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage
import cn.fendemex.studyobserver.privacy.BlockedResult
import cn.fendemex.studyobserver.privacy.Passed
import cn.fendemex.studyobserver.privacy.PrivacyGate
import com.google.common.reflect.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PrivacyFramePipeline(
    val stateHolder: x_2,
    private val analyzer: PrivacyGate,
    private val onResult: suspend (PassedAnalysisFrame) -> Unit,
    private val scope: CoroutineScope,
) {
    @Volatile
    var analysisJob: Job? = null

    fun analyzeBitmap(
        image: BitmapPrivacyImage,
        timestampMillis: Long,
    ) {
        // Each call overwrites the stored job, so isIdle reflects only the most recent launch.
        analysisJob = scope.launch { inspect(image, timestampMillis) }
    }

    suspend fun inspect(
        image: BitmapPrivacyImage,
        timestampMillis: Long,
    ) {
        val mutableState = stateHolder.b as MutableStateFlow<StudyObserverState>
        when (val result = analyzer.inspect(image)) {
            is BlockedResult -> {
                image.close()
                // Only these two states are swapped; CALIBRATING and any other state are left
                // untouched by both branches.
                if (mutableState.value == StudyObserverState.OBSERVING) {
                    mutableState.value = StudyObserverState.PRIVACY_BLOCKED
                }
            }

            is Passed -> {
                image.close()
                if (mutableState.value == StudyObserverState.PRIVACY_BLOCKED) {
                    mutableState.value = StudyObserverState.OBSERVING
                }
                onResult(PassedAnalysisFrame(timestampMillis, result.sanitizedImage))
            }
        }
    }

    /** The observer is in a state whose frames are analyzed: calibrating, observing or blocked. */
    fun isActive(): Boolean = stateHolder.b.value.let {
        it == StudyObserverState.CALIBRATING || it == StudyObserverState.OBSERVING || it == StudyObserverState.PRIVACY_BLOCKED
    }

    fun isIdle(): Boolean = analysisJob?.isActive != true
}
