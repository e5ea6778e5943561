package cn.fendemex.app.screens.homework

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import app.analytics.AnalyticsTracker as Analytics
import cn.fendemex.app.AppRoute
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.AppStateViewModel
import cn.fendemex.app.viewmodel.HomeworkStateViewModel
import cn.fendemex.app.viewmodel.UploadState

import cn.fendemex.app.components.UploadImageComponent

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import logging.AppLogger

@Composable
fun HomeworkPhotoScreen(
    onResult: (ActionMessage) -> Unit,
    item: ClassroomItem?,
    onBack: (ActionMessage) -> Unit,
) {
    val context = LocalContext.current
    // 优先使用 Activity 作用域的 ViewModel，否则使用当前的 ViewModelStoreOwner。
    val owner = context as? ComponentActivity ?: LocalViewModelStoreOwner.current!!
    val appStateViewModel: AppStateViewModel = viewModel(viewModelStoreOwner = owner)
    val appState = appStateViewModel.appState
    val homeworkStateViewModel: HomeworkStateViewModel = viewModel(viewModelStoreOwner = owner)
    val homeworkState = homeworkStateViewModel.homeworkState
    val uploadState = remember { UploadState() }
    val scope = rememberCoroutineScope()
    // Keyed on the state holders and scope, so isLoading, errorMessage and result survive
    // recomposition and reset only when one of these changes.
    val submission = remember(uploadState, homeworkState, scope) {
        HomeworkPhotoSubmission(scope, uploadState, homeworkState)
    }
    val selectedImage = remember { mutableStateOf<android.graphics.Bitmap?>(null) }

    // This is rebuilt whenever any key changes, including a new onBack lambda or item.
    // selectedImage has no keys, so every rebuild writes into the same holder.
    val uploadCallback = remember(submission, scope, appState, item, onBack, context) {
        HomeworkImageUploadCallback(submission, scope, selectedImage, appState, item, onBack, context)
    }

    // A failed pick or capture is logged and shown as the submission error.
    val onRequestWrite: (String) -> Unit = remember(submission) {
        { message ->
            AppLogger.logger.d("图片选择失败: $message")
            submission.showError(message)
        }
    }
    val imageComponent = UploadImageComponent(
        uploadCallback,
        onRequestWrite,
    )

    // Keyed on Unit, so this runs once when the screen enters composition. It opens the camera
    // flow straight away and does not repeat on recomposition.
    LaunchedEffect(Unit) {
        logPhotoSourceSelect("camera", item)
        imageComponent.requestCameraPermission()
    }

    // The bitmap is converted again on every recomposition.
    val bitmap = selectedImage.value?.asImageBitmap()

    HomeworkPhotoContent(
        bitmap = bitmap,
        uploading = submission.isLoading.value,
        message = submission.errorMessage.value,
        successMessage = submission.result.value as String?,
        onSubmit = {
            logPhotoSourceSelect("gallery", item)
            imageComponent.requestStoragePermission()
        },
        onRetake = {
            logPhotoSourceSelect("camera", item)
            imageComponent.requestCameraPermission()
        },
        // Leaving sends the cancel message (as WorkClickAction kind 0 builds it): back to the
        // study room with a classroom, otherwise to the user home.
        onBack = {
            onResult(
                ActionMessage(
                    "拍照返回上一页",
                    "home_work_take_photo_cancel",
                    if (item != null) AppRoute.STUDY_ROOM_STUDENT_LEARNING else AppRoute.USER_HOME,
                    item,
                )
            )
        },
    )
}

// 生成 {"work":[{"url":...}]} 形式的作业数据。
fun buildHomeworkPayload(url: String?): String =
    buildJsonObject {
        // A null url is written as JSON null, not dropped: buildHomeworkPayload(null) gives
        // {"work":[{"url":null}]}, and "a" gives {"work":[{"url":"a"}]}.
        putJsonArray("work") {
            addJsonObject { put("url", url) }
        }
    }.toString()

/**
 * Entry is "study_room" when an item is given and "homework_hub" otherwise. A null source is sent
 * as a null value.
 */
fun logPhotoSourceSelect(source: String?, item: ClassroomItem?) {
    Analytics.track(
        "homework_photo_source_select",
        mapOf(
            "source" to source,
            "entry" to (if (item != null) "study_room" else "homework_hub"),
            "feature" to AnalyticsFeature.HOMEWORK_PHOTO.value,
        ),
    )
}
