/*
 * Connects a camera session to a privacy-filtering frame pipeline and a capture coordinator, and
 * moves the observer's state through start and stop. Frames from the camera reach a
 * PrivacyFramePipeline through FramePipelineListener. Frames that pass go to the frameAnalyzer
 * callback and then to CaptureCoordinator.onAnalysisFrame. Stills that pass review reach the
 * imageCapture callback as StudyCapture objects, and session exports are forwarded to the state
 * holder. The pipeline, coordinator and privacy gates are built on the first start and reused
 * while pipeline is set. stop clears them, and a successful start binds a lifecycle observer that
 * calls stop on ON_DESTROY.
 */
package cn.fendemex.studyobserver

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import androidx.camera.core.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.fendemex.studyobserver.api.StudyObserverSessionExport
import cn.fendemex.studyobserver.api.StudyObserverStartResult
import cn.fendemex.studyobserver.api.StudyObserverState
import cn.fendemex.studyobserver.camera.CameraSessionStartResult
import cn.fendemex.studyobserver.camera.CameraSessionState
import cn.fendemex.studyobserver.camera.ExternalFrameCameraSession
import cn.fendemex.studyobserver.camera.ObserverPreviewView
import cn.fendemex.studyobserver.page.CameraSessionStillCapture
import cn.fendemex.studyobserver.page.CaptureCoordinator
import cn.fendemex.studyobserver.page.PageTracker
import cn.fendemex.studyobserver.page.StudyCaptureProcessorListener
import cn.fendemex.studyobserver.privacy.MlKitFaceBlocker
import cn.fendemex.studyobserver.privacy.MlKitRedactionVerifier
import cn.fendemex.studyobserver.privacy.MlKitStudentInfoRedactor
import cn.fendemex.studyobserver.privacy.PrivacyGate
import cn.fendemex.studyobserver.quality.PageQualityGate

import com.google.common.reflect.x_2
import com.google.mlkit.vision.common.InputImage

import java.io.Closeable
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import study.StudyCapture

/**
 * imageCapture receives each reviewed still, and frameAnalyzer sees every frame that passed the
 * privacy pipeline before the coordinator does.
 */
class StudyObserverController(
  val stateHolder: x_2,
  val cameraSession: ExternalFrameCameraSession,
  private val imageCapture: (StudyCapture) -> Unit,
  private val frameAnalyzer: (Bitmap, Long) -> Unit,
) {
  /**
   * A plain Job, not a SupervisorJob, so one failing child coroutine cancels the whole scope and
   * every sibling in it.
   */
  private val scope = CoroutineScope(Job() + Dispatchers.Default)
  // Stops the observer when the bound owner is destroyed without an explicit stop.
  private val lifecycleObserver = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) stop() }
  /**
   * Volatile so a write in start or stop is visible to joinFrameWork and to callers on other
   * threads.
   */
  @Volatile
  var pipeline: PrivacyFramePipeline? = null

  /**
   * Set on the first start and cleared by stop; dispatchPassedFrame reads it for every frame.
   */
  private var processor: CaptureCoordinator? = null
  private var redactor: Closeable? = null
  /**
   * Held apart from redactor so stop can close both gates, each exactly once.
   */
  private var backupRedactor: Closeable? = null
  private var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null

  /**
   * Every frame that enters is closed exactly once: immediately when no coordinator exists,
   * otherwise in the finally block.
   */
  private suspend fun dispatchPassedFrame(frame: PassedAnalysisFrame) {
    val c = processor ?: run {
      frame.image.close()
      return
    }
    try {
      // Rotation 0 because the bitmap is passed as it is, without any rotation.
      val inputImage = InputImage.fromBitmap(frame.image.bitmap, 0)
      c.onAnalysisFrame(
        frameTimestampMs = frame.timestampMillis,
        inputImage = inputImage,
        imageBitmap = frame.image.bitmap,
      )
    } finally {
      // Runs even if onAnalysisFrame throws or is cancelled, so the frame's image is never left
      // open.
      frame.image.close()
    }
  }

  /**
   * Errors from frameAnalyzer are swallowed so the frame still reaches the coordinator; only
   * cancellation is rethrown, so coroutine cancellation still works.
   */
  private suspend fun dispatchPassedFrameWithListener(frame: PassedAnalysisFrame) {
    try {
      frameAnalyzer(frame.image.bitmap, frame.timestampMillis)
    } catch (exception: CancellationException) {
      throw exception
    } catch (_: Exception) {
    }
    dispatchPassedFrame(frame)
  }

  /**
   * Waits for the pipeline's analysis job first, then for any pending review it may have started;
   * either step is skipped when its object is null.
   */
  suspend fun joinFrameWork() {
    pipeline?.analysisJob?.join()
    processor?.pendingReview?.await()
  }

  suspend fun start(
    owner: androidx.lifecycle.LifecycleOwner,
    previewView: ObserverPreviewView,
  ): StudyObserverStartResult {
    // The surface provider has to be read on the main thread.
    val previewSurfaceProvider = withContext(Dispatchers.Main.immediate) { previewView.surfaceProvider }
    return start(owner, previewSurfaceProvider)
  }

  suspend fun start(
    owner: androidx.lifecycle.LifecycleOwner,
    previewSurfaceProvider: Preview.SurfaceProvider,
  ): StudyObserverStartResult {
    val stateFlow = stateHolder.b
    // Only INACTIVE moves to INITIALIZING, so calling start on a running observer leaves its state
    // alone.
    if (stateFlow.value == StudyObserverState.INACTIVE) {
      stateFlow.value = StudyObserverState.INITIALIZING
    }
    if (stateHolder.d.value == StudyObserverState.PAUSED) {
      val stateFlow2 = stateHolder.b
      if (stateFlow2.value == StudyObserverState.PAUSED) {
        stateFlow2.value = stateHolder.c as StudyObserverState
      }
    }
    // A second start reuses the existing pipeline and coordinator instead of building new ones.
    var p = pipeline
    if (p == null) {
      // The pipeline's gate is kept in redactor when it is Closeable, so stop can close it.
      val qg = createPrivacyGate().also { if (it is Closeable) redactor = it }
      val pt = PageTracker()
      val qe = PageQualityEvaluatorAdapter(PageQualityGate(), 0)
      val sc = CameraSessionStillCapture(cameraSession)
      // The coordinator gets its own gate. It is recorded only if it is a different Closeable from
      // qg, so stop never closes the same instance twice.
      val bqg = createPrivacyGate().also { if (it is Closeable && it !== qg) backupRedactor = it }
      val c = CaptureCoordinator(
        pageTracker = pt,
        analyzer = qe,
        uploader = sc,
        scope = scope,
        privacyProcessor = bqg,
        reviewer = PageQualityEvaluatorAdapter(PageQualityGate(), 1),
      )
      c.listener =
        object : StudyCaptureProcessorListener {
          override fun onSessionExportReady(sessionId: String, runtimeCSVPath: String, ocrLocalJsonlPath: String) {
            stateHolder.updateSessionExport(
              StudyObserverSessionExport(
                sessionId = sessionId,
                runtimeCSVPath = runtimeCSVPath,
                ocrLocalJsonlPath = ocrLocalJsonlPath,
              ),
            )
          }
        }
      // A still that passed review goes to the study room as a StudyCapture, which then owns its
      // bitmap.
      c.onCaptured = { upload ->
        imageCapture(StudyCapture(upload.captureId, upload.pageId, upload.version, upload.image.bitmap))
      }
      processor = c
      // Passes frames on through dispatchPassedFrameWithListener, so frameAnalyzer runs before the
      // coordinator.
      p = PrivacyFramePipeline(stateHolder, qg, ::dispatchPassedFrameWithListener, scope).also { pipeline = it }
    }
    val l = p
    return when (
      val result = try {
        cameraSession.startWithSurfaceProvider(
          owner = owner,
          previewSurfaceProvider = previewSurfaceProvider,
          frameListener = FramePipelineListener(l),
        )
      } catch (exception: CancellationException) {
        throw exception
      } catch (_: Exception) {
        stateHolder.d()
        return StudyObserverStartResult.FAILED
      }
    ) {
      // Neither failure result binds the lifecycle observer.
      CameraSessionStartResult.CAMERA_IN_USE -> {
        stateHolder.d()
        StudyObserverStartResult.CAMERA_IN_USE
      }
      CameraSessionStartResult.FAILED -> {
        stateHolder.d()
        StudyObserverStartResult.FAILED
      }
      // Both results count as success. INITIALIZING then becomes CALIBRATING, and any other state
      // is left as it is.
      CameraSessionStartResult.ALREADY_STARTED,
      CameraSessionStartResult.STARTED -> {
        bindLifecycleFallback(owner)
        val stateFlow2 = stateHolder.b
        if (stateFlow2.value == StudyObserverState.INITIALIZING) {
          stateFlow2.value = StudyObserverState.CALIBRATING
        }
        StudyObserverStartResult.STARTED
      }
    }
  }

  // Moves the lifecycle observer to the given owner on the main thread.
  private suspend fun bindLifecycleFallback(owner: androidx.lifecycle.LifecycleOwner) {
    withContext(Dispatchers.Main.immediate) {
      // The identity check stops the same observer from being added twice to one owner.
      if (lifecycleOwner === owner) return@withContext
      lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
      lifecycleOwner = owner
      owner.lifecycle.addObserver(lifecycleObserver)
    }
  }

  /**
   * May run on any thread. When it runs from ON_DESTROY it is already on the main thread.
   */
  fun stop() {
    val owner = lifecycleOwner
    lifecycleOwner = null
    if (owner != null) {
      // Lifecycle observers must be removed on the main thread, so off-main calls post the removal
      // there.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        owner.lifecycle.removeObserver(lifecycleObserver)
      } else {
        Handler(Looper.getMainLooper()).post { owner.lifecycle.removeObserver(lifecycleObserver) }
      }
    }
    // Done under the session's lock, so these four changes happen together for other code that
    // takes the same lock.
    synchronized(cameraSession.lock) {
      cameraSession.frameListener = null
      cameraSession.lastFrameBitmap?.recycle()
      cameraSession.lastFrameBitmap = null
      cameraSession.state.value = CameraSessionState.STOPPED
    }
    // The coordinator's worker is cancelled first, then every coroutine in scope, before the gates
    // they may use are closed.
    processor?.workerJob?.cancel()
    scope.cancel()
    redactor?.close()
    redactor = null
    backupRedactor?.close()
    backupRedactor = null
    // With processor null, any frame that still reaches dispatchPassedFrame is closed and not
    // passed on.
    pipeline = null
    processor = null
    stateHolder.b.value = StudyObserverState.STOPPED
  }

  companion object {
    /**
     * Returns a new gate with new ML Kit components on each call, so the pipeline and the
     * coordinator never share one.
     */
    private fun createPrivacyGate(): PrivacyGate =
      PrivacyGate(
        faceChecker = MlKitFaceBlocker(),
        redactor = MlKitStudentInfoRedactor(),
        verifier = MlKitRedactionVerifier(),
      )
  }
}
