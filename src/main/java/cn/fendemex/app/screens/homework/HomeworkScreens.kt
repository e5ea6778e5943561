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
