/*
 * Compresses a captured bitmap off the main thread, checks the bytes and the signed-in user, then
 * starts an upload of the homework photo without waiting for it. Shared state lives in the
 * submission runtime: its isLoading, errorMessage and result values are reset here, and the upload
 * runs in its scope. Failures are reported through showError, never thrown.
 */
package cn.fendemex.app.screens.homework

import android.graphics.Bitmap
import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.components.compressBitmap
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Called through the onPointsAwarded callback that is passed on to upload.
 */
private fun showPointsAwardedToast(context: android.content.Context, points: Int) {
    android.widget.Toast.makeText(
        context,
        Localization.format("points.awarded_toast", points),
        android.widget.Toast.LENGTH_SHORT
    ).show()
}

internal suspend fun uploadHomeworkPhoto(
    submissionRuntime: HomeworkPhotoSubmission,
    appState: AppState,
    classroomItem: ClassroomItem?,
    onCreateWorkSuccess: (ActionMessage) -> Unit,
    bitmap: Bitmap,
    context: android.content.Context
) {
    // Compression runs on the IO dispatcher; the function then resumes in the caller's context.
    val imageBytes = withContext(Dispatchers.IO) {
        compressBitmap(bitmap)
    }

    // A null result stops the flow before the loading check.
    if (imageBytes == null) {
        submissionRuntime.showError(Localization.translate("upload.image_compression_failed"))
        return
    }

    val userId = appState.currentUser?.id
    val onPointsAwarded: (Int) -> Unit = { points ->
        showPointsAwardedToast(context, points)
    }

    // Ignore the request while a submission is already running
    if (submissionRuntime.isLoading.value) {
        return
    }

    when {
        // Missing user is reported before empty bytes; neither branch sets isLoading.
        userId == null ->
            submissionRuntime.showError(Localization.translate("common.authentication_required"))
        imageBytes.isEmpty() ->
            submissionRuntime.showError(Localization.translate("upload.image_compression_failed"))
        else -> {
            // Set before launching, so a second call returns at the check above while this one is
            // in flight; clearing errorMessage and result drops the previous attempt's output.
            submissionRuntime.isLoading.value = true
            submissionRuntime.errorMessage.value = null
            submissionRuntime.result.value = null
            val flowId = Analytics.generateSessionId()
            // A present classroomItem gives "study_room", otherwise "homework_hub".
            val entry = if (classroomItem != null) "study_room" else "homework_hub"
            val startedAt = submissionRuntime.clock()
            Analytics.track(
                "homework_submit_start",
                mapOf(
                    "flow_id" to flowId,
                    "entry" to entry,
                    "has_classroom_context" to (classroomItem != null),
                    "feature" to AnalyticsFeature.HOMEWORK_PHOTO.value,
                ),
            )
            // launch returns at once, so this function finishes before the upload does.
            submissionRuntime.scope.launch {
                submissionRuntime.upload(
                    imageBytes,
                    flowId,
                    entry,
                    userId,
                    startedAt,
                    onPointsAwarded,
                    onCreateWorkSuccess,
                    classroomItem,
                )
            }
        }
    }
}
