/*
 * Shows a back-camera screen where each frame is turned into a bitmap, passed to a victory-gesture
 * recognizer and kept as the latest frame. When the recognizer reports the gesture, that frame
 * goes to an A4 detection analyzer on its own single-thread executor, and the returned bitmap is
 * shown under the preview. The camera thread, the detection thread and the main thread share state
 * through atomic references, an atomic flag and a frame lock, and results reach Compose state
 * through a main-thread Handler. Disposal clears the active flag first so late callbacks do
 * nothing, then tears down the analyzer, camera, pending task, recognizer and executors.
 */
package cn.fendemex.app.screens.homework

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.camera.view.PreviewView
import cn.fendemex.app.AppColors
import cn.fendemex.app.screens.document.HomeworkA4DetectionAnalyzer
import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import kotlinx.coroutines.suspendCancellableCoroutine

@Composable
fun GestureTestScreen(onClick: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts from the current grant, so a user who already allowed the camera never sees the
    // permission button; the launcher result below overwrites it.
    var hasCameraPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED,
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        hasCameraPermission = granted
    }

    // Filled in by the AndroidView below; its change from null restarts the camera-binding effect,
    // which needs a real surface provider.
    var previewView by remember { mutableStateOf<PreviewView?>(null) }
    val lastA4ResultBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Holds the last submitted detection so disposal can cancel it with interruption.
    val pendingA4TaskRef = remember { AtomicReference<Future<*>?>(null) }
    var resultText by remember {
        mutableStateOf("请将 A4 纸和比耶手势同时放入后置摄像头画面")
    }
    // Written by the camera thread and taken with getAndSet(null) by the gesture callback, so each
    // frame feeds at most one detection, and a gesture with no new frame since the last take does
    // nothing.
    val latestFrameRef = remember { AtomicReference<Bitmap?>(null) }
    val cameraProviderRef = remember { AtomicReference<ProcessCameraProvider?>(null) }
    val imageAnalysisRef = remember { AtomicReference<ImageAnalysis?>(null) }
    // Cleared on dispose; every camera, gesture and posted callback checks it before touching
    // state.
    val isScreenActive = remember { AtomicBoolean(true) }
    val frameLock = remember { Any() }
    // A single thread means analyzer frames are converted and submitted to the recognizer one
    // after another.
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    val a4Executor = remember { Executors.newSingleThreadExecutor() }
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    val a4DetectionAnalyzer = remember { HomeworkA4DetectionAnalyzer() }
    // compareAndSet(false, true) admits one detection at a time, and gestures arriving while it is
    // set are dropped; it is cleared on the main thread after the result is posted, or at once
    // when no frame is available.
    val isA4Processing = remember { AtomicBoolean(false) }
    val recognizer = remember {
        MediaPipeVictoryGestureRecognizer(
            context,
            {
                // A victory gesture runs one A4 detection on the latest camera frame at a time
                if (isScreenActive.get() && isA4Processing.compareAndSet(false, true)) {
                    val frame = synchronized(frameLock) { latestFrameRef.getAndSet(null) }
                    if (frame == null) {
                        isA4Processing.set(false)
                    } else {
                        pendingA4TaskRef.set(
                            a4Executor.submit(
                                Runnable {
                                    // A thrown analysis becomes null, so the flag below is still
                                    // reset and the previous result stays on screen.
                                    val corrected = runCatching { a4DetectionAnalyzer.analyze(frame) }.getOrNull()
                                    // Posting keeps the Compose state write and the flag reset on
                                    // the main thread, in that order, so the next gesture sees the
                                    // finished result.
                                    mainHandler.post {
                                        if (isScreenActive.get() && corrected != null) {
                                            lastA4ResultBitmap.value = corrected
                                        }
                                        isA4Processing.set(false)
                                    }
                                },
                            ),
                        )
                    }
                }
            },
        ).also { createdRecognizer ->
            createdRecognizer.errorCallback = { error ->
                if (isScreenActive.get()) {
                    // The error text shows the exception message, or its simple class name when
                    // the message is null.
                    mainHandler.post {
                        resultText = "手势识别初始化失败：${error.message ?: error::class.java.simpleName}"
                    }
                }
            }
        }
    }

    DisposableEffect(recognizer, cameraExecutor, a4Executor) {
        onDispose {
            isScreenActive.set(false)
            // Drops results and error texts already queued but not yet run.
            mainHandler.removeCallbacksAndMessages(null)
            // Stops new frames before the recognizer is closed, so submitFrame is not called on a
            // closed recognizer from a new analysis pass.
            imageAnalysisRef.getAndSet(null)?.clearAnalyzer()
            cameraProviderRef.getAndSet(null)?.unbindAll()
            pendingA4TaskRef.getAndSet(null)?.cancel(true)
            recognizer.close()
            cameraExecutor.shutdown()
            a4Executor.shutdown()
            // Releases the reference to the last frame kept for detection.
            synchronized(frameLock) { latestFrameRef.set(null) }
        }
    }

    LaunchedEffect(hasCameraPermission, previewView, lifecycleOwner) {
        val targetView = previewView
        if (!hasCameraPermission || targetView == null) return@LaunchedEffect

        try {
            val providerFuture = ProcessCameraProvider.getInstance(context)
            // Suspends until the provider future completes on the main executor; a failure is
            // rethrown here and caught below, and cancelling the effect cancels the future.
            val provider = suspendCancellableCoroutine<ProcessCameraProvider> { continuation ->
                providerFuture.addListener(
                    {
                        try {
                            continuation.resume(providerFuture.get())
                        } catch (error: Exception) {
                            continuation.resumeWithException(error)
                        }
                    },
                    ContextCompat.getMainExecutor(context),
                )
                continuation.invokeOnCancellation {
                    providerFuture.cancel(true)
                }
            }

            // The screen may have been disposed while waiting for the provider; binding then would
            // reopen the camera after teardown.
            if (!isScreenActive.get()) return@LaunchedEffect
            cameraProviderRef.set(provider)
            val previewUseCase = Preview.Builder().build().also { preview ->
                preview.setSurfaceProvider(targetView.surfaceProvider)
            }
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so the
            // recognizer always works on recent images.
            val analysisUseCase = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { analysis ->
                    imageAnalysisRef.set(analysis)
                    analysis.setAnalyzer(cameraExecutor) { image ->
                        try {
                            if (isScreenActive.get()) {
                                val frame = yuvImageToBitmap(image)
                                // Keep the newest frame for the A4 detection triggered by the gesture
                                synchronized(frameLock) { latestFrameRef.set(frame) }
                                // The timestamp is in nanoseconds and is passed in milliseconds,
                                // e.g. 5_000_000_000 ns becomes 5000.
                                recognizer.submitFrame(frame, image.imageInfo.timestamp / 1_000_000L)
                            }
                        } finally {
                            // Closing in finally returns the image to CameraX even if conversion
                            // throws; an unclosed image stalls further frames.
                            image.close()
                        }
                    }
                }
            // Unbinding first lets a rerun of this effect, e.g. after a new PreviewView, rebind
            // without duplicate use cases.
            provider.unbindAll()
            provider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                previewUseCase,
                analysisUseCase,
            )
        } catch (ce: CancellationException) {
            // Rethrowing keeps normal coroutine cancellation from being shown as a camera failure.
            throw ce
        } catch (error: Exception) {
            // Runs on the composition's coroutine, so the state write needs no Handler.
            resultText = "相机初始化失败：${error.message ?: "未知错误"}"
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.PageBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text("返回作业测试")
        }

        Spacer(modifier = Modifier.height(12.dp))
        Text(text = resultText, color = AppColors.TextPrimary)
        Spacer(modifier = Modifier.height(12.dp))

        if (!hasCameraPermission) {
            Button(onClick = { permissionLauncher.launch(Manifest.permission.CAMERA) }) {
                Text("允许访问相机")
            }
        } else {
            // Both factory and update store the view, so previewView becomes non-null and triggers
            // camera binding.
            AndroidView(
                factory = {
                    PreviewView(context).also { createdView ->
                        previewView = createdView
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(320.dp),
                update = { view ->
                    previewView = view
                },
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Reading the state here recomposes the screen when a new detection result is posted.
        val a4Bitmap = lastA4ResultBitmap.value
        if (a4Bitmap != null) {
            Text(text = "最近一次 A4 识别结果", color = AppColors.TextPrimary)
            Spacer(modifier = Modifier.height(8.dp))
            Image(
                bitmap = a4Bitmap.asImageBitmap(),
                contentDescription = "比耶手势触发的 A4 识别结果",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp)
                    .background(AppColors.ImageBackground),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

// Converts a YUV_420_888 frame to an ARGB bitmap (fixed-point BT.601) and applies the frame rotation.
fun yuvImageToBitmap(image: ImageProxy): Bitmap {
    val width = image.width
    val height = image.height
    // One packed ARGB int per pixel, row-major, as Bitmap.createBitmap expects.
    val argbArray = IntArray(width * height)

    val yBuffer = image.planes[0]
    val uBuffer = image.planes[1]
    val vBuffer = image.planes[2]

    val yRowStride = yBuffer.rowStride
    val uvRowStride = uBuffer.rowStride
    val uvPixelStride = uBuffer.pixelStride

    // Reads use absolute indices on duplicates, so the planes' own buffer positions are untouched.
    val yDuplicate = yBuffer.buffer.duplicate()
    val uDuplicate = uBuffer.buffer.duplicate()
    val vDuplicate = vBuffer.buffer.duplicate()

    for (y in 0 until height) {
        val yRowBase = y * yRowStride
        // Chroma is subsampled two by two, so pixel row 5 reads chroma row 2.
        val uvRowBase = (y shr 1) * uvRowStride

        for (x in 0 until width) {
            val yIndex = yRowBase + x * yBuffer.pixelStride
            val yValue = (yDuplicate.get(yIndex).toInt() and 0xFF)

            // Pixel column 7 reads chroma column 3; with a pixel stride of 2 that is byte 6 of the
            // chroma row.
            val uvColumn = x shr 1
            val uIndex = uvRowBase + uvColumn * uvPixelStride
            val vIndex = uvRowBase + uvColumn * uvPixelStride
            val uValue = (uDuplicate.get(uIndex).toInt() and 0xFF)
            val vValue = (vDuplicate.get(vIndex).toInt() and 0xFF)

            // Coefficients are scaled by 1024: 1192 is about 1.164, 1634 about 1.596, 833 about
            // 0.813, 400 about 0.391 and 2066 about 2.018. For Y=235, U=V=128, c=219*1192=261048
            // and r=g=b=261048/1024=254.
            val c = (yValue - 16).coerceAtLeast(0) * 1192
            val d = uValue - 128
            val e = vValue - 128

            val r = (e * 1634 + c) / 1024
            val g = (c - e * 833 - d * 400) / 1024
            val b = (d * 2066 + c) / 1024

            // Alpha is fixed at 0xFF and each channel is clamped to 0..255 before packing, so
            // values past the range cannot spill into neighbouring channels.
            argbArray[y * width + x] =
                (0xFF shl 24) or
                    (r.coerceIn(0, 255) shl 16) or
                    (g.coerceIn(0, 255) shl 8) or
                    b.coerceIn(0, 255)
        }
    }

    val bitmap = Bitmap.createBitmap(argbArray, width, height, Bitmap.Config.ARGB_8888)
    val rotationDegrees = image.imageInfo.rotationDegrees
    // An unrotated frame is returned as is, avoiding a second bitmap allocation.
    if (rotationDegrees == 0) return bitmap

    val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
    // Filtering smooths the rotated result; a rotation of 90 or 270 swaps the output width and
    // height.
    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    // createBitmap can return the source itself, which must not be recycled; otherwise the
    // unrotated copy is freed at once.
    if (rotated !== bitmap) {
        bitmap.recycle()
    }
    return rotated
}
