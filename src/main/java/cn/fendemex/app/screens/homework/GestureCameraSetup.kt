/*
 * Binds the back camera's preview and a frame analyzer to the lifecycle owner, and does nothing
 * unless a preview view is set and camera permission was granted. While the screen is active, each
 * frame becomes a bitmap. An unmirrored copy of it goes into latestFrame under latestFrameLock,
 * and a horizontally flipped version goes to the detector with a millisecond timestamp. The
 * provider and the analysis use case are stored in the atomic references, and setup failures are
 * written into status.
 */
package cn.fendemex.app.screens.homework

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import cameraview.ConfigItem
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

fun setUpCamera(
    context: Context,
    cameraProviderRef: AtomicReference<ProcessCameraProvider?>,
    analysisRef: AtomicReference<ImageAnalysis?>,
    analyzerExecutor: ExecutorService,
    lifecycleOwner: LifecycleOwner,
    previewView: MutableState<ConfigItem?>,
    cameraGranted: MutableState<Boolean>,
    screenActive: AtomicBoolean,
    latestFrameLock: Any,
    detector: cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer,
    latestFrame: AtomicReference<Bitmap?>,
    status: MutableState<String>,
) {
    val view = previewView.value ?: return
    if (!cameraGranted.value) {
        return
    }

    try {
        // get() blocks until the provider future completes; a failure here lands in the outer
        // catch and is reported through status.
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()
        cameraProviderRef.set(cameraProvider)

        val preview =
            Preview.Builder().build().also { useCase ->
                useCase.setSurfaceProvider(view.surfaceProvider)
            }

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so the
        // detector gets the newest frame rather than a backlog.
        val config = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysisRef.set(config)
        config.setAnalyzer(analyzerExecutor) { imageProxy: ImageProxy ->
            try {
                // Skipped frames still reach the finally block, so the proxy is closed either way.
                if (!screenActive.get()) return@setAnalyzer
                val bitmap = imageProxy.yuvImageToBitmap()
                synchronized(latestFrameLock) {
                    // getAndSet returns the previously stored frame, which is recycled so only one
                    // stored copy is held at a time.
                    latestFrame.getAndSet(bitmap.copy(Bitmap.Config.ARGB_8888, false))?.recycle()
                }
                // 图像水平翻转（像照镜子），失败时沿用原图
                val mirrored =
                    android.graphics.Matrix().apply { preScale(-1f, 1f) }.let { m ->
                        try {
                            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                        } catch (_: Throwable) {
                            bitmap
                        }
                    }
                // If mirroring failed, mirrored is the same object as bitmap and must not be
                // recycled.
                if (mirrored !== bitmap) bitmap.recycle()
                // CameraX timestamps are in nanoseconds, so 5_000_000_000 ns becomes 5000 ms.
                detector.submitFrame(mirrored, imageProxy.imageInfo.timestamp / 1_000_000L)
            } catch (t: Throwable) {
                Log.e("VictoryGestureTest", "frame processing failed", t)
            } finally {
                imageProxy.close()
            }
        }

        // Unbinding first clears use cases left over from an earlier call before the new pair is
        // bound.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            config,
        )
    } catch (t: Throwable) {
        status.value = "无法打开后置摄像头：${t.message ?: "unknown"}"
        Log.e("VictoryGestureTest", "camera setup failed", t)
    }
}
