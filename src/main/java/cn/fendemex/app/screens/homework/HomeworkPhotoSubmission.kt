package cn.fendemex.app.screens.homework

import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.viewmodel.HomeworkState
import cn.fendemex.app.viewmodel.UploadState
import kotlinx.coroutines.h0_2

class HomeworkPhotoSubmission(
    val scope: h0_2,
    uploadState: UploadState,
    homeworkState: HomeworkState
) {
    /**
     * These are Compose state, so writing to them recomposes any composable that reads them.
     */
    val isLoading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * This also clears isLoading, so an error is never shown while the loading state is still on.
     */
    fun showError(msg: String) {
        errorMessage.value = msg
        isLoading.value = false
    }

    /**
     * Upload and create-work failures send the same keys and differ only in event name and stage,
     * so both can be joined by flow_id.
     */
    private fun reportUploadFailure(flowId: String, source: String, errorCode: String) {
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

    private fun reportCreateFailure(flowId: String, source: String, errorCode: String) {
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

    val uploadAction = `HomeworkPhotoSubmissionRuntime$1`(uploadState, null)
    val stateAction = HomeworkStateAction(homeworkState)
    val createActions = HomeworkActions(4)
    val submitAction = SubmitHomeworkAction(homeworkState, 0)
    val uploadActions = HomeworkActions(5)
    val result = mutableStateOf<Any?>(null)
}
