/*
 * Provides the Android side of picking or capturing a homework image and uploading it.
 * UploadImageComponent checks camera and storage permissions once, registers four activity-result
 * launchers (camera capture, album pick, and one permission request for each), and returns them
 * with helper actions in a PermissionRequester. launchCamera writes a FileProvider URI into the
 * imageUri state that the capture result handler also receives, then starts the camera.
 * compressAndUploadImage uploads only when compressBitmap yields bytes, and both return null
 * instead of throwing. The class helpers drop classes that are already uploaded or are visitor
 * halls.
 */
@file:JvmName("UploadImageComponents")

package cn.fendemex.app.components

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import cn.fendemex.app.Localization
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.util.ImageCompressor
import cn.fendemex.app.viewmodel.UploadState
import logging.AppLogger
import java.io.File

/**
 * Delegates to the AndroidX BackHandler, which intercepts system back presses only while enabled
 * is true.
 */
@Composable
fun PlatformBackHandler(
    enabled: Boolean,
    onBack: () -> Unit
) {
    androidx.activity.compose.BackHandler(enabled = enabled, onBack = onBack)
}

/**
 * Android 平台实现：小号加载指示器
 */
@Composable
fun PlatformLoadingIndicator(
    size: Dp,
    modifier: Modifier = Modifier
) {
    // The stroke is fixed at 2dp whatever size is passed, so the ring stays thin at small sizes.
    CircularProgressIndicator(modifier = modifier.size(size), strokeWidth = 2.dp)
}

/**
 * Android 平台实现：图片上传组件
 */
@Composable
fun UploadImageComponent(
    onImage: (Any?, Any?) -> Unit,
    onError: (String) -> Unit
): PermissionRequester {
    val context = LocalContext.current

    // 状态管理
    val imageUri = remember { mutableStateOf<Uri?>(null) }

    // 权限状态
    val hasCameraPermission = remember { mutableStateOf(
        androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED
    ) }
    val hasStoragePermission = remember { mutableStateOf(
        androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    ) }

    // 相机捕获结果回调
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = ImageCaptureResultHandler(onError, imageUri, context, onImage)::invoke
    )

    // 相册
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = AlbumLauncherCallback(context, onImage, onError)::invoke
    )

    // 相机权限 Launcher
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = CameraPermissionCallback(context, cameraLauncher, onError, hasCameraPermission, imageUri)::invoke
    )

    // 存储权限 Launcher
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = AlbumLauncherCallback(pickImageLauncher, onError, hasStoragePermission)::invoke
    )

    // The permission flags are passed as plain Booleans read from state. Reading them here
    // subscribes this composable, so callers get fresh values only when it recomposes.
    return PermissionRequester(
        hasCameraPermission.value,
        hasStoragePermission.value,
        permissionLauncher,
        storagePermissionLauncher,
        RankingCardAction(context, cameraLauncher, onError, imageUri),
        ImagePickerAction(pickImageLauncher, 1)
    )
}

fun launchCamera(
    onError: (String) -> Unit,
    imageUri: MutableState<Uri?>,
    context: Context,
    cameraLauncher: ActivityResultLauncher<Intent>
) {
    try {
        // createTempFile inserts a random part between the timestamp prefix and .jpg, so two quick
        // captures still get distinct files in cacheDir.
        val tempFile = File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg", context.cacheDir)
        // A FileProvider with exactly this authority must be declared. Otherwise getUriForFile
        // throws, and the catch below reports it through onError.
        val authority = "${context.packageName}.fileprovider"
        imageUri.value = FileProvider.getUriForFile(
            context,
            authority,
            tempFile
        )

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // EXTRA_OUTPUT makes the camera app write the full photo to this URI instead of returning
        // a thumbnail in the result.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri.value)

        // 检查是否有可用的相机应用
        if (cameraIntent.resolveActivity(context.packageManager) != null) {
            cameraLauncher.launch(cameraIntent)
        } else {
            AppLogger.warn("设备上没有可用的相机应用")
            onError(Localization.translate("upload.device_no_camera"))
        }
    } catch (e: Exception) {
        // Failures in file creation, URI building or launch all end here, and the exception
        // message is appended to the translated text.
        AppLogger.error("启动相机失败", throwable = e)
        onError("${Localization.translate("upload.start_camera_failed")}: ${e.message}")
    }
}

/**
 * 压缩并上传图片
 *
 * @param imageBitmap 图片 Bitmap
 * @param uploadState 上传状态管理
 * @return 上传响应或 null
 */
suspend fun compressAndUploadImage(
    imageBitmap: Bitmap,
    uploadState: UploadState
): UploadFileResponse? {
    return try {
        // This return exits the whole function with null, so no upload happens when compression
        // fails or yields no bytes.
        val compressedImageData = compressBitmap(imageBitmap) ?: return null
        val filename = "homework_${System.currentTimeMillis()}.jpg"

        val response = uploadState.uploadFileAwait(
            bytes = compressedImageData,
            fileName = filename,
            fileType = "work",
            contentType = "image/jpeg"
        )

        // A non-zero code is only logged and still returned, so callers must check code
        // themselves. Null means compression failed or an exception was thrown.
        if (response.code == 0) {
            AppLogger.info("图片上传成功")
        } else {
            AppLogger.warn("图片上传失败: ${response.msg}")
        }
        response
    } catch (e: Exception) {
        AppLogger.error("图片处理或上传异常", throwable = e)
        null
    }
}

fun compressBitmap(imageBitmap: Bitmap): ByteArray? {
    return try {
        val config = ImageCompressor.CompressConfig.defaultConfig()
        val compressedImageData = ImageCompressor.compressBitmap(imageBitmap, config)

        // An empty array is treated like an exception, so callers see either null or non-empty
        // bytes.
        if (compressedImageData.isEmpty()) {
            return null
        }

        AppLogger.info("作业图片压缩后文件大小: ${compressedImageData.size} 字节")
        compressedImageData
    } catch (e: Exception) {
        AppLogger.error("作业图片压缩异常", throwable = e)
        null
    }
}

/**
 * 共用：判断是否为访客大厅
 */
fun isVisitorHall(type: Int, name: String): Boolean {
    // Any one condition is enough. For example, type 3 with a name containing 访客大厅 still counts.
    return type == 8 || name.contains("游客大厅") || name.contains("访客大厅")
}

/**
 * 共用：过滤出可用的班级（排除已上传的 + 访客大厅）
 */
fun filterAvailableClasses(list: List<ClassVerbose>, uploadedIds: Set<Int?>): java.util.ArrayList<ClassVerbose> {
    // Input order is kept. Example: ids 1, 2 (type 8) and 3 with uploadedIds {1} give only the
    // class with id 3.
    val result = java.util.ArrayList<ClassVerbose>()
    for (cls in list) {
        val id = cls.id
        if (uploadedIds.contains(id)) continue
        if (isVisitorHall(cls.type, cls.name)) continue
        result.add(cls)
    }
    return result
}

fun showToast(context: Context, message: String) {
    // Toast.makeText needs a thread with a Looper, normally the main thread.
    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
}
