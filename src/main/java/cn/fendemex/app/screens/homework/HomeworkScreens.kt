package cn.fendemex.app.screens.homework

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.AppStateViewModel
import cn.fendemex.app.viewmodel.HomeworkStateViewModel
import cn.fendemex.app.viewmodel.OneToManyStateViewModel
import cn.fendemex.app.viewmodel.SmartPaperStateViewModel
import cn.fendemex.app.viewmodel.UploadState

import cn.fendemex.app.components.uploadImageComponent

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

@Composable
fun HomeworkPhotoScreen(
    onResult: (ClassroomItem?) -> Unit,
    item: ClassroomItem?,
    onBack: (String) -> Unit,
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

    val onRequestWrite = remember(submission) { HomeworkListenerLambda(submission, 2) }
    val imageComponent = uploadImageComponent(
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
        isLoading = submission.isLoading,
        errorMessage = submission.errorMessage,
        result = submission.result,
        onRequestWrite = {
            logPhotoSourceSelect("gallery", item)
            imageComponent.requestStoragePermission()
        },
        onRequestCamera = {
            logPhotoSourceSelect("camera", item)
            imageComponent.requestCameraPermission()
        },
        onOpenResultWork = { onResult(item) },
    )
}

@Composable
fun OneToManyScreen(
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // With no ViewModelStoreOwner, the screen renders nothing.
    val owner = LocalViewModelStoreOwner.current ?: return
    val oneToManyStateViewModel: OneToManyStateViewModel = viewModel(viewModelStoreOwner = owner)
    val state = oneToManyStateViewModel.oneToManyState
    val uploadState = remember { UploadState() }
    val selectedBitmap = remember { mutableStateOf<android.graphics.Bitmap?>(null) }
    val fileName = remember { mutableStateOf<String?>(null) }
    // Only state is a key; selectedBitmap and fileName are remembered holders that stay the same
    // across rebuilds.
    val uploadCallback = remember(state) {
        BitmapResultHandler(state, selectedBitmap, fileName)
    }
    val onRequestWrite = remember { StateUpdater(fileName, 5) }
    val imageComponent = uploadImageComponent(uploadCallback, onRequestWrite)
    OneToManyInputContent(
        state = state,
        selectedBitmap = selectedBitmap.value?.asImageBitmap(),
        fileName = fileName.value,
        onRequestStorage = imageComponent::requestStoragePermission,
        onRequestCamera = imageComponent::requestCameraPermission,
        onGenerate = { uploadState.upload(selectedBitmap.value) },
        onDone = onDone,
        onBack = onBack,
    )
}

@Composable
fun SmartPaperResultScreen(
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Returning here also skips the BackHandler and document launcher below.
    val owner = LocalViewModelStoreOwner.current ?: return
    val smartPaperStateViewModel: SmartPaperStateViewModel = viewModel(viewModelStoreOwner = owner)
    val state = smartPaperStateViewModel.smartPaperState

    // 系统返回键 → 返回上一页。
    BackHandler(onBack = onBack)

    // CreateDocument 系统 SAF。
    val createDocumentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(),
        onResult = remember(state, scope, context) { HomeworkActionHandler(state, 1, scope, context) },
    )
    val onSavePdf = remember(createDocumentLauncher) { HomeworkListenerLambda(createDocumentLauncher, 7) }
    showSmartPaperResultContent(
        state = state,
        onBack = onBack,
        onSavePdf = onSavePdf,
        onShare = { smartPaperResultExport(state, context, "share") },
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
