/*
 * Uploads a homework photo and submits the resulting URL as homework, all inside one suspend
 * block. The upload must succeed, with response code 0 and a non-blank URL, before the URL is
 * stored in `submission.result` and the submit call starts. The completion callback is launched on
 * the submission's scope. It records analytics, appends the flow to the shared capped cache, hands
 * awarded points to `onPointsAwarded` and navigates through `onSuccess`. Upload and submit
 * failures are reported with the flow id and entry, then shown as an error.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.AppRoute
import cn.fendemex.app.Localization
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.ui.study.StudyRoomAnalytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker

internal class HomeworkPhotoSubmitBlock(
    private val submission: HomeworkPhotoSubmission,
    private val imageBytes: ByteArray,
    private val flowId: String,
    private val entry: String,
    private val userId: Int,
    private val submitStartMillis: Long,
    private val onPointsAwarded: (Int) -> Unit,
    private val onSuccess: (ActionMessage) -> Unit,
    private val classroomItem: ClassroomItem?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uploadResponse = try {
            // The filename embeds the submission clock's current value, so each attempt uploads
            // under a fresh name.
            submission.uploadAction(imageBytes, "homework_${submission.clock()}.jpg")
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            submission.reportUploadFailure(flowId, entry, "exception")
            // The message is the translated text, plus ": " and the exception message when that is
            // not blank; otherwise the translated text alone.
            submission.showError(
                listOfNotNull(
                    Localization.translate("upload.image_upload_failed"),
                    exception.message?.takeIf(String::isNotBlank),
                ).joinToString(": "),
            )
            return
        }
        // A response with code 0 but a blank or null URL still counts as a failure.
        val imageUrl = uploadResponse.url?.takeIf { uploadResponse.code == 0 && it.isNotBlank() }
        if (imageUrl == null) {
            // The reason is the server code as text, for example "500", unlike the "exception"
            // reason used for thrown errors.
            submission.reportUploadFailure(flowId, entry, uploadResponse.code.toString())
            submission.showError(uploadResponse.msg ?: Localization.translate("upload.image_upload_failed"))
            return
        }
        // The URL is published before submitting, so it stays set even if the submit call throws.
        submission.result.value = imageUrl
        try {
            submission.submitAction(
                userId,
                buildHomeworkPayload(imageUrl),
                HomeworkActionHandler(submission, 0, flowId, entry),
            ) {
                // The success work runs on the submission's own scope, not on the scope passed to
                // invoke.
                submission.scope.launch {
                    AnalyticsTracker.track(
                        "homework_submit_success",
                        mapOf(
                            "flow_id" to flowId,
                            "entry" to entry,
                            "duration_ms" to submission.clock() - submitStartMillis,
                            "feature" to AnalyticsFeature.HOMEWORK_PHOTO.value,
                        ),
                    )
                    AnalyticsTracker.flush()
                    // The flag is set only for the study room entry while a study room flow id
                    // exists.
                    if (entry == "study_room" && StudyRoomAnalytics.flowId != null) {
                        StudyRoomAnalytics.hasHomeworkAction = true
                    }
                    HomeworkItemCache.items.add(SubmitFlow(flowId, entry, submission.clock()))
                    // Keep only the 10 most recent submit flows.
                    while (HomeworkItemCache.items.size > 10) {
                        // New flows are appended at the end, so index 0 is the oldest; with 11
                        // entries, one removal leaves 10.
                        HomeworkItemCache.items.removeAt(0)
                    }
                    submission.onSubmitted()
                    (submission.stateAction() as Int?)?.let(onPointsAwarded)
                    // Loading is cleared after points are handed over and before navigation.
                    submission.isLoading.value = false
                    onSuccess(
                        ActionMessage(
                            "拍照完成返回学习界面",
                            "home_work_take_photo_success",
                            if (classroomItem != null) {
                                // Returning with a classroom item goes to the student learning
                                // page; without one it goes to the homework page.
                                AppRoute.STUDY_ROOM_STUDENT_LEARNING
                            } else {
                                AppRoute.HOME_WORK
                            },
                            classroomItem,
                        ),
                    )
                }
            }
        } catch (exception: Exception) {
            // Any exception thrown while starting the submit is reported as a create failure.
            submission.reportCreateFailure(flowId, entry, "exception")
            submission.showError(
                listOfNotNull(
                    Localization.translate("homework.create_work_failed"),
                    exception.message?.takeIf(String::isNotBlank),
                ).joinToString(": "),
            )
        }
    }
}
