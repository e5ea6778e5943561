/*
 * Uploads a JPEG of the A4 area, then creates a question from the returned URL for the current
 * user with the selected subject, and reports the outcome in a toast. Upload failures, non-zero
 * response codes and question-creation failures all end in a toast rather than an exception; only
 * cancellation propagates. The shared in-flight flag is cleared on every exit, so another upload
 * can start.
 */
package cn.fendemex.app.screens.study

import android.content.Context

import androidx.compose.runtime.State

import cn.fendemex.app.components.showToast
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.QuestionState
import cn.fendemex.app.viewmodel.UploadState
import cn.fendemex.app.Localization
import logging.AppLogger

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope

/** 上传 A4 区域的 JPEG 图片并据此创建疑问 */
internal class SubmitA4Question(
    private val appState: AppState,
    private val context: android.content.Context,
    private val questionUploadState: UploadState,
    private val jpeg: ByteArray,
    private val questionState: QuestionState,
    private val questionSubject: State<Int>,
    private val questionUploadInFlight: AtomicBoolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val userId =
                appState.currentUser?.id ?: run {
                    showToast(
                        context,
                        Localization.translate("upload.image_upload_failed"),
                    )
                    return
                }
            val response =
                questionUploadState.uploadFileAwait(
                    bytes = jpeg,
                    fileName = "question_${System.currentTimeMillis()}.jpg",
                    fileType = "question",
                    contentType = "image/jpeg",
                )
            // A URL counts only when the response code is 0 and the URL text is non-blank; for
            // example, code 0 with a blank URL falls to the else branch.
            val url = response.url?.takeIf { response.code == 0 && !it.isNullOrBlank() }
            if (url != null) {
                questionState.createQuestionAwait(
                    userId = userId,
                    subject = questionSubject.value,
                    content = "",
                    url = url,
                ).onSuccess {
                    showToast(
                        context,
                        Localization.translate("upload.image_upload_success"),
                    )
                }.onFailure { e ->
                    AppLogger.logger.e("A4答疑问题创建失败", throwable = e)
                    showToast(
                        context,
                        Localization.translate("upload.image_upload_failed"),
                    )
                }
            } else {
                // The server's message is shown when it is non-blank; otherwise the generic
                // failure text is shown.
                showToast(
                    context,
                    response.msg?.takeIf { it.isNotBlank() }
                        ?: Localization.translate("upload.image_upload_failed"),
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of showing a failure toast.
            throw e
        } catch (e: Exception) {
            AppLogger.logger.e("A4答疑图片上传失败", throwable = e)
            showToast(
                context,
                Localization.translate("upload.image_upload_failed"),
            )
        } finally {
            questionUploadInFlight.set(false)
        }
    }
}
