/*
 * Holds the Compose state and helpers for submitting homework as a photo. isLoading and
 * errorMessage are observable values that showError sets together, and two reporters send failure
 * events tagged with the stage that failed. A set of action objects is built from the upload and
 * homework state passed in. upload hands its arguments plus this instance to
 * HomeworkPhotoSubmitBlock and invokes it with the stored scope, so the block can reach the state,
 * reporters and actions held here.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.mutableStateOf
import app.analytics.AnalyticsTracker
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.HomeworkState
import cn.fendemex.app.viewmodel.UploadState
import kotlinx.coroutines.CoroutineScope

class HomeworkPhotoSubmission(
    val scope: CoroutineScope,
    uploadState: UploadState,
    homeworkState: HomeworkState
) {
    val isLoading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * Clears the loading flag in the same step as setting the message, so the screen is never left
     * loading while an error is shown.
     */
    fun showError(msg: String) {
        errorMessage.value = msg
        isLoading.value = false
    }

    /**
     * Both reporters send the same keys and differ only in the event name and the stage value
     * ("upload" here, "create_work" below), so failures from the two steps can be told apart
     * within one flow_id.
     */
    fun reportUploadFailure(flowId: String, source: String, errorCode: String) {
        AnalyticsTracker.track(
            "homework_upload_failed",
            mapOf(
                "flow_id" to flowId,
                "entry" to source,
                "stage" to "upload",
                "error_code" to errorCode,
                "feature" to AnalyticsFeature.HOMEWORK_PHOTO.value,
            )
        )
    }

    fun reportCreateFailure(flowId: String, source: String, errorCode: String) {
        AnalyticsTracker.track(
            "homework_create_failed",
            mapOf(
                "flow_id" to flowId,
                "entry" to source,
                "stage" to "create_work",
                "error_code" to errorCode,
                "feature" to AnalyticsFeature.HOMEWORK_PHOTO.value,
            )
        )
    }

    val uploadAction = HomeworkPhotoUploadFunction(uploadState)
    val stateAction = HomeworkStateAction(homeworkState, 0)
    val createActions = HomeworkActions(4)
    val submitAction = SubmitHomeworkAction(homeworkState)
    val uploadActions = HomeworkActions(5)
    val result = mutableStateOf<Any?>(null)

    /** Epoch milliseconds, used for file names and durations. */
    fun clock(): Long = uploadActions() as Long

    /** Runs once a homework is created: the daily streak check-in. */
    fun onSubmitted() {
        createActions()
    }

    /**
     * Uploads the compressed photo and creates the homework from its URL (HomeworkPhotoSubmitBlock),
     * in the coroutine that calls it.
     */
    suspend fun upload(
        imageBytes: ByteArray,
        flowId: String,
        entry: String,
        userId: Int,
        submitStartMillis: Long,
        onPointsAwarded: (Int) -> Unit,
        onSuccess: (ActionMessage) -> Unit,
        classroomItem: ClassroomItem?,
    ) {
        // A new block is built for every call, so no per-upload values stay on this class between
        // submissions.
        HomeworkPhotoSubmitBlock(this, imageBytes, flowId, entry, userId, submitStartMillis, onPointsAwarded, onSuccess, classroomItem)(scope)
    }
}
