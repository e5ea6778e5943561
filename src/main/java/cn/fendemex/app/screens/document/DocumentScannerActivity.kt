/*
 * Hosts the A4 scanner screen, which works either on a still image or on the live camera. In
 * camera mode, a disposable effect binds the preview and an analysis stage. Frames go through
 * DetectionAnalyzer and posted DetectionResultRunnables into DetectionStateUpdater, which fills
 * the hit count, frame size and result states that drive the corner overlay. In image mode, the
 * picked or captured bitmap is held in state, shown with its corners, and handed to the detection
 * and rectification jobs. replaceBitmap is the single place where displayed bitmaps are swapped
 * and recycled.
 */
package cn.fendemex.app.screens.document

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import cn.fendemex.app.AppColors
import cn.fendemex.app.screens.user.erased
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.DocumentCorners
import cn.fendemex.image.DocumentDetectionResult
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * DocumentScannerActivity for scanning A4 papers.
 */
class DocumentScannerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent(
            content = erased(DocumentScannerContent(this@DocumentScannerActivity, 1))
        )
    }
}

/**
 * The scanner: a still image (picked from the gallery or captured from the camera) is searched for
 * the paper's corners and rectified to an A4 page; in camera mode the corners are detected live
 * over the preview.
 */
@Composable
fun DocumentScannerScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // One detector instance serves both the live analysis and the still-image jobs for the life of
    // this composition.
    val detector = remember { A4DocumentDetector() }
    val mode = remember { mutableStateOf(ScannerMode.IMAGE) }
    val sourceBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val correctedBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val result = remember { mutableStateOf<DocumentDetectionResult?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // While set, the action buttons are disabled and a progress indicator covers the image area.
    val busy = remember { mutableStateOf(false) }
    val previewView = remember { mutableStateOf<PreviewView?>(null) }
    // Size of the last analysed frame, needed to scale overlay corners. It is null until the first
    // result arrives and again after the camera effect is disposed.
    val frameSize = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // Count of consecutive live detections, between 0 and 3. The overlay counts as found only at
    // 3.
    val hitCount = remember { mutableStateOf(0) }

    val permissionHandler = remember { CameraPermissionHandler(mode, result, message) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionHandler.invoke(granted)
    }
    // The handler is rebuilt only when scope or context changes, so the picker callback keeps
    // writing to the same states.
    val pickerHandler = remember(scope, context) {
        ImagePickerResultHandler(scope, mode, busy, message, context, sourceBitmap, correctedBitmap, result)
    }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        pickerHandler.invoke(uri)
    }

    // Bitmaps still held when the screen leaves are released.
    DisposableEffect(Unit) {
        onDispose { replaceBitmap(sourceBitmap, correctedBitmap, result, null) }
    }

    // The camera is bound while in camera mode and the preview exists; leaving camera mode or the
    // screen unbinds it and drops the detections still posted.
    if (mode.value == ScannerMode.CAMERA) {
        val view = previewView.value
        // Keyed on the view, so the effect first runs with a null view and does nothing, then runs
        // again once the preview factory stores a view.
        DisposableEffect(view, lifecycleOwner) {
            // Shared between onDispose, the start-up coroutine and every posted result. Once it is
            // set, no camera is bound and no pending result reaches the screen.
            val stopped = AtomicBoolean(false)
            // A single thread runs analysis, so frames are processed one after another. The
            // executor is shut down on dispose.
            val executor = Executors.newSingleThreadExecutor()
            var provider: ProcessCameraProvider? = null
            val job = scope.launch {
                if (view == null) return@launch
                try {
                    val future = ProcessCameraProvider.getInstance(context)
                    // Suspends until the provider future completes. The listener runs on the main
                    // executor, and a failure from get() is rethrown into the coroutine, where the
                    // catch below reports it.
                    val bound = suspendCancellableCoroutine<ProcessCameraProvider> { continuation ->
                        future.addListener(
                            {
                                try {
                                    continuation.resume(future.get())
                                } catch (error: Exception) {
                                    continuation.resumeWithException(error)
                                }
                            },
                            ContextCompat.getMainExecutor(context),
                        )
                    }
                    // If the effect was disposed while waiting, nothing is bound and provider
                    // stays null.
                    if (stopped.get()) return@launch
                    // Recorded so that onDispose can unbind this provider.
                    provider = bound
                    val preview = Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) }
                    // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is working are
                    // dropped, and only the newest one waits.
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    analysis.setAnalyzer(
                        executor,
                        DetectionAnalyzer(
                            Ref.LongRef(),
                            AtomicBoolean(false),
                            detector,
                            view,
                            stopped,
                            DetectionStateUpdater(frameSize, hitCount, result),
                        ),
                    )
                    // Clearing earlier bindings first leaves only this preview and analysis bound
                    // to the lifecycle owner.
                    bound.unbindAll()
                    bound.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                } catch (ce: CancellationException) {
                    // Cancellation is rethrown so that job.cancel() on dispose ends the coroutine
                    // instead of being shown as a start-up error.
                    throw ce
                } catch (error: Exception) {
                    message.value = "相机启动失败：${error.message ?: "未知错误"}"
                }
            }
            // stopped is set first so that results already posted are ignored. Then binding is
            // undone and the streak and frame size are reset, while the result state is kept.
            onDispose {
                stopped.set(true)
                job.cancel()
                provider?.unbindAll()
                executor.shutdown()
                hitCount.value = 0
                frameSize.value = null
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.PageBackground).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回") }
            Text("A4 文档识别", color = AppColors.TextPrimary)
        }
        // weight(1f) gives the image area all the height left over by the header, texts and
        // buttons.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth().background(AppColors.ImageBackground),
            contentAlignment = Alignment.Center,
        ) {
            if (mode.value == ScannerMode.CAMERA) {
                // The factory is created once per entry into camera mode, and the cast hands
                // AndroidView the concrete preview view.
                val factory = remember { CameraPreviewFactory(previewView) }
                AndroidView(factory = { factory.invoke(it) as PreviewView }, modifier = Modifier.fillMaxSize())
                // The next camera session gets a new preview view, so this one is forgotten.
                DisposableEffect(Unit) { onDispose { previewView.value = null } }
                val corners = result.value?.corners
                val size = frameSize.value
                // The overlay needs both values. Corners are missing on the first hit of a streak,
                // and the size is missing before any result has arrived.
                if (corners != null && size != null) {
                    DocumentOverlay(corners, size.first, size.second, hitCount.value >= 3)
                }
            } else {
                val corrected = correctedBitmap.value
                val source = sourceBitmap.value
                when {
                    // The isRecycled checks stop a bitmap that replaceBitmap has already released
                    // from being drawn.
                    corrected != null && !corrected.isRecycled -> Image(
                        bitmap = corrected.asImageBitmap(),
                        contentDescription = "透视裁剪结果",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                    source != null && !source.isRecycled -> DocumentPreview(source, result.value?.corners)
                    else -> Text("请选择图片或打开相机", color = AppColors.TextSecondary)
                }
            }
            if (busy.value) {
                CircularProgressIndicator()
            }
        }
        message.value?.let { Text(it, color = AppColors.TextPrimary) }
        result.value?.let { detection ->
            Text(
                if (detection.detected) {
                    "已找到纸张（置信度 ${"%.2f".format(detection.confidence)}${if (detection.isA4Like) "，A4 比例" else ""}）"
                } else {
                    "未找到纸张"
                },
                color = AppColors.TextSecondary,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (mode.value == ScannerMode.CAMERA) {
                Button(
                    enabled = !busy.value,
                    onClick = {
                        // The frame shown by the preview becomes the image; it is detected and,
                        // when corners are found, rectified at once.
                        val frame = previewView.value?.bitmap ?: return@Button
                        replaceBitmap(sourceBitmap, correctedBitmap, result, frame)
                        mode.value = ScannerMode.IMAGE
                        scope.launch {
                            // Each job receives its own immutable ARGB_8888 copy, separate from
                            // the frame held as the displayed source.
                            DetectDocumentJob(frame.copy(Bitmap.Config.ARGB_8888, false), busy, detector, correctedBitmap, result, message).execute()
                            // If result holds no corners after detection, the captured image stays
                            // unrectified.
                            val corners = result.value?.corners ?: return@launch
                            RectifyDocumentJob(frame.copy(Bitmap.Config.ARGB_8888, false), busy, detector, corners, correctedBitmap, message).execute()
                        }
                    },
                ) { Text("拍照") }
                Button(onClick = { DocumentModeAction(mode, 0).invoke() }) { Text("图片模式") }
            } else {
                Button(enabled = !busy.value, onClick = { DocumentModeAction(picker, 1).invoke() }) { Text("选择图片") }
                Button(
                    enabled = !busy.value,
                    onClick = OpenCameraAction(context, permissionLauncher, mode, result, message),
                ) { Text("相机") }
                Button(
                    enabled = !busy.value && sourceBitmap.value != null,
                    onClick = DocumentCaptureAction(this, scope, sourceBitmap, message, busy, detector, correctedBitmap, result).let { action -> { action.invoke() } },
                ) { Text("识别") }
                Button(
                    enabled = !busy.value && result.value?.corners != null,
                    onClick = DocumentCaptureAction(this, scope, sourceBitmap, result, message, busy, detector, correctedBitmap).let { action -> { action.invoke() } },
                ) { Text("裁剪") }
            }
        }
    }
}

/** The detected corners drawn over a preview of previewWidth x previewHeight, fit-centred. */
@Composable
fun DocumentOverlay(corners: DocumentCorners, previewWidth: Int, previewHeight: Int, detected: Boolean) {
    // A new drawer is created only when one of its four inputs changes, and otherwise the Canvas
    // keeps the same draw lambda.
    val drawer = remember(previewWidth, previewHeight, corners, detected) {
        CornerOverlayDrawer(previewWidth, previewHeight, corners, detected)
    }
    Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawer)
}

/** A still image with the corners found in it, if any. */
@Composable
fun DocumentPreview(bitmap: Bitmap, corners: DocumentCorners?) {
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(bitmap.width.toFloat() / bitmap.height.coerceAtLeast(1)),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "待识别图片",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
        if (corners != null) {
            // Corners found in a still image are always drawn in the found style.
            DocumentOverlay(corners, bitmap.width, bitmap.height, true)
        }
    }
}

/** Posted from the analyzer thread: hands a detection to the screen unless it was stopped. */
internal class DetectionResultRunnable(
    private val stopped: AtomicBoolean,
    private val onResult: (DocumentDetectionResult, Int, Int) -> Unit,
    private val detection: DocumentDetectionResult,
    private val width: Int,
    private val height: Int,
) : Runnable {
    override fun run() {
        // The flag is read on the thread that runs the posted runnable, so a result queued before
        // the camera effect was disposed is dropped.
        if (!stopped.get()) {
            onResult(detection, width, height)
        }
    }
}

internal fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}

/**
 * Puts bitmap in place of the current source; the old source and any rectified image are recycled
 * and the detection result is cleared.
 */
internal fun replaceBitmap(
    source: MutableState<Bitmap?>,
    corrected: MutableState<Bitmap?>,
    result: MutableState<DocumentDetectionResult?>,
    bitmap: Bitmap?,
) {
    // The old source is not recycled when it is the same instance being installed, so the new
    // source stays drawable.
    source.value?.let { if (it !== bitmap && !it.isRecycled) it.recycle() }
    // Any rectified image belongs to the old source and is always released. Passing null, as on
    // dispose, clears everything.
    corrected.value?.let { if (!it.isRecycled) it.recycle() }
    source.value = bitmap
    corrected.value = null
    result.value = null
}

/** Decodes the picked image as a software ARGB_8888 bitmap; throws when it can't be read. */
internal fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap {
    // Requests an ARGB_8888 decode.
    val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
    // use() closes the stream. A null stream or an undecodable image both leave bitmap null.
    val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    return bitmap ?: throw IllegalStateException("无法读取图片")
}
