/*
 * Receives each gesture capture result and hands it to a background executor as an A4CaptureTask,
 * passing along the shared capture flag, preview references, upload state and question state the
 * task works with. The atomic gestureCaptureActive flag gates the work: while it is false,
 * arriving frames are recycled at once instead of being queued. On a successful submit the frame
 * bitmap is left for the task to handle. If the submit throws, this callback recycles the bitmap
 * itself.
 */
package cn.fendemex.app.screens.study

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.fendemex.app.screens.document.A4CaptureProcessor
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.QuestionState
import cn.fendemex.app.viewmodel.UploadState
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/** 把 [GestureCaptureResult] 交给 A4 执行器的捕获回调。 */
internal class GestureCaptureCallback(
    private val gestureCaptureActive: AtomicBoolean,
    private val gestureA4Executor: ExecutorService,
    private val gestureCaptureHandler: Handler,
    private val gestureA4Processor: A4CaptureProcessor,
    private val context: android.content.Context,
    private val gestureCapturePreviewRef: AtomicReference<Bitmap?>,
    private val gestureCapturePreviewHideToken: AtomicReference<Any?>,
    private val studyCaptureScope: CoroutineScope,
    private val gestureCapturePreview: MutableState<Bitmap?>,
    private val questionUploadInFlight: AtomicBoolean,
    private val appState: AppState,
    private val questionUploadState: UploadState,
    private val questionState: QuestionState,
    private val questionSubject: State<Int>,
) : (GestureCaptureResult) -> Unit {
    override fun invoke(result: GestureCaptureResult) {
        // The flag is read before submitting, so frames delivered after capture has stopped never
        // reach the executor; the task receives the same flag object.
        if (!gestureCaptureActive.get()) {
            if (!result.bitmap.isRecycled) result.bitmap.recycle()
            return
        }
        try {
            // The work then runs on gestureA4Executor rather than on the thread that delivered the
            // frame; the handler, scope and Compose state are handed to the task for its own use.
            gestureA4Executor.execute(
                A4CaptureTask(
                    gestureCaptureHandler = gestureCaptureHandler,
                    gestureA4Processor = gestureA4Processor,
                    result = result,
                    gestureCaptureActive = gestureCaptureActive,
                    context = context,
                    gestureCapturePreviewRef = gestureCapturePreviewRef,
                    gestureCapturePreviewHideToken = gestureCapturePreviewHideToken,
                    studyCaptureScope = studyCaptureScope,
                    gestureCapturePreview = gestureCapturePreview,
                    questionUploadInFlight = questionUploadInFlight,
                    appState = appState,
                    questionUploadState = questionUploadState,
                    questionState = questionState,
                    questionSubject = questionSubject,
                ),
            )
        } catch (e: RuntimeException) {
            // 任务提交失败时回收原始帧 bitmap，避免泄漏。
            if (!result.bitmap.isRecycled) result.bitmap.recycle()
            // ExecutorService.execute reports a rejected task, for example after shutdown, with
            // RejectedExecutionException, which is a RuntimeException and so lands here; the error
            // is logged with an empty argument array.
            AppLogger.error("课堂抓拍 A4 识别任务提交失败", emptyArray(), e)
        }
    }
}
