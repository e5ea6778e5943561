/*
 * Holds Compose-observable loading, error and result state for a request that recommends similar
 * questions from an image URL. recommend checks the URL, logs a start event, cancels any running
 * request and launches a new one in scope. On success the job stores the result, logs success and
 * calls onSuccess; on failure it logs the failure and stores a message. activeJob is shared by
 * recommend and the cancel methods; cancel also cancels scope, so it should be the last call.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import app.analytics.AnalyticsTracker

import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.OneToManyRequest
import cn.fendemex.app.model.OneToManyResult
import cn.fendemex.app.network.OneToManyDataSource
import cn.fendemex.app.network.TalRepository

import java.util.concurrent.CancellationException

import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The default scope runs on Main, so state writes happen on the main thread; SupervisorJob keeps
 * one failed job from cancelling the scope.
 */
class OneToManyState(
    private val repository: OneToManyDataSource = TalRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) {
    var isLoading by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set
    var result by mutableStateOf<OneToManyResult?>(null)
        private set

    /**
     * Each recommend call replaces this, so at most one request is tracked.
     */
    private var activeJob: Job? = null

    fun clearError() {
        errorMessage = null
    }

    fun clearResult() {
        result = null
    }

    fun cancelPendingRequest() {
        activeJob?.cancel()
        activeJob = null
        // Clears loading at once instead of waiting for the cancelled job's finally block.
        isLoading = false
    }

    fun cancel() {
        cancelPendingRequest()
        scope.cancel()
    }

    fun recommend(
        imageUrl: String,
        subject: String? = null,
        grade: String? = null,
        questionText: String? = null,
        onSuccess: (OneToManyResult) -> Unit = {}
    ) {
        // A blank URL only sets the error: no event is logged and a running request is left alone.
        if (imageUrl.isBlank()) {
            errorMessage = Localization.translate("one_to_many.image_required")
            return
        }

        val flowId = AnalyticsTracker.generateSessionId()
        val generateStartMs = Clock.System.now().toEpochMilliseconds()
        AnalyticsTracker.track(
            name = "practice_generate_start",
            properties = mapOf(
                "flow_id" to flowId,
                "source" to "one_to_many_input",
                "feature" to AnalyticsFeature.ONE_TO_MANY.value
            )
        )

        // Cancelling first means only the latest request can write result.
        activeJob?.cancel()
        activeJob = scope.launch {
            isLoading = true
            errorMessage = null
            // Clearing here drops the previous run's output when the new job starts.
            result = null

            try {
                // Blank optional fields are sent as null.
                val response = repository.recommendSimilarQuestions(
                    OneToManyRequest(
                        questionImageUrl = imageUrl,
                        subject = subject?.takeIf { it.isNotBlank() },
                        grade = grade?.takeIf { it.isNotBlank() },
                        questionText = questionText?.takeIf { it.isNotBlank() }
                    )
                )
                result = response
                // coerceAtLeast(0) keeps duration_ms non-negative if the clock steps back, e.g. a
                // start of 1000 and an end of 990 gives 0.
                AnalyticsTracker.track(
                    name = "practice_generate_success",
                    properties = mapOf(
                        "flow_id" to flowId,
                        "question_count" to response.questions.size,
                        "duration_ms" to (Clock.System.now().toEpochMilliseconds() - generateStartMs).coerceAtLeast(0L),
                        "feature" to AnalyticsFeature.ONE_TO_MANY.value
                    )
                )
                // If onSuccess throws, the catch below logs a failure and sets errorMessage while
                // result stays set.
                onSuccess(response)
            } catch (e: CancellationException) {
                // Rethrowing stops the generic catch from treating cancellation as a failure.
                throw e
            } catch (e: Exception) {
                AnalyticsTracker.track(
                    name = "practice_generate_failed",
                    properties = mapOf(
                        "flow_id" to flowId,
                        "stage" to "request",
                        "error_code" to "request_error",
                        "feature" to AnalyticsFeature.ONE_TO_MANY.value
                    )
                )
                errorMessage = e.message ?: Localization.translate("one_to_many.request_failed")
            } finally {
                // Runs on success, failure and cancellation alike.
                isLoading = false
            }
        }
    }
}
