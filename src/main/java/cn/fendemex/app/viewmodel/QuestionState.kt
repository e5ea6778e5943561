/*
 * Creates a question through a QuestionDataSource and reports progress as Compose state.
 * createQuestionAwait runs in the caller's coroutine, keeps isCreating true while it runs, and
 * returns the new id as a Result. A non-success response, null data or a non-positive id each
 * becomes a failure whose message also lands in errorMessage, while cancellation is rethrown. The
 * secondary constructor supplies QuestionRepository and a new scope on Dispatchers.Default, and
 * cancel is the only member here that uses that scope.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.network.QuestionDataSource
import cn.fendemex.app.network.QuestionRepository
import cn.fendemex.app.network.core.JsonElementUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class QuestionState(
    private val repository: QuestionDataSource,
    private val scope: CoroutineScope,
) {
    constructor() : this(
        repository = QuestionRepository,
        scope = CoroutineScope(Dispatchers.Default + Job()),
    )

    var isCreating by mutableStateOf(false)
        private set

    var errorMessage by mutableStateOf<String?>(null)
        private set

    var lastQuestionId by mutableStateOf<Int?>(null)
        private set

    fun cancel() {
        scope.coroutineContext.cancel()
    }

    fun clearError() {
        errorMessage = null
    }

    suspend fun createQuestionAwait(
        userId: Int,
        subject: Int,
        content: String,
        url: String,
    ): Result<Int> {
        isCreating = true
        errorMessage = null
        return try {
            val response = repository.createQuestion(userId, subject, content, url)
            // The exception message becomes errorMessage: the server msg when it is non-blank,
            // otherwise a localized upload failure text.
            if (!response.isSuccess) {
                throw IllegalStateException(
                    response.msg?.takeIf { it.isNotBlank() }
                        ?: Localization.translate("upload.image_upload_failed")
                )
            }
            val data = response.data ?: throw IllegalStateException("Question response data is null")
            // A missing id reads as 0, which the check below rejects.
            val questionId = JsonElementUtil.getInt(data, "id", 0)
            if (questionId <= 0) {
                throw IllegalStateException("Question response id is missing")
            }
            lastQuestionId = questionId
            Result.success(questionId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorMessage = e.message ?: Localization.translate("upload.image_upload_failed")
            Result.failure(e)
        } finally {
            isCreating = false
        }
    }
}
