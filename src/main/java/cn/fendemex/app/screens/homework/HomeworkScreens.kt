/*
 * Two Compose screens for the homework flow, each reading its state from a ViewModel scoped to the
 * current ViewModelStoreOwner. OneToManyScreen keeps the picked bitmap, file name, question text,
 * subject and grade in remembered state. Its analyze action raises an awaiting flag and starts the
 * upload-and-recommend work in a coroutine. When the content reports a ready result, it moves
 * forward only if that flag is set. SmartPaperResultScreen shows a paper result, handles the
 * system back key, saves the PDF through the system document creator and offers sharing.
 */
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

import cn.fendemex.app.components.UploadImageComponent
import cn.fendemex.app.components.compressBitmap
import kotlinx.coroutines.launch

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

@Composable
fun OneToManyScreen(
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // With no ViewModelStoreOwner the screen renders nothing; otherwise viewModel returns the same
    // instance for this owner across recompositions.
    val owner = LocalViewModelStoreOwner.current ?: return
    val oneToManyStateViewModel: OneToManyStateViewModel = viewModel(viewModelStoreOwner = owner)
    val state = oneToManyStateViewModel.oneToManyState
    val uploadState = remember { UploadState() }
    val selectedBitmap = remember { mutableStateOf<android.graphics.Bitmap?>(null) }
    val fileName = remember { mutableStateOf<String?>(null) }
    // Keyed on state, so the handler is rebuilt only when the state object changes. It writes into
    // the same selectedBitmap and fileName holders that the rest of the screen reads.
    val uploadCallback = remember(state) {
        BitmapResultHandler(state, selectedBitmap, fileName)
    }
    // Shares the fileName holder with the result handler, so a name written here is the one
    // uploadAndRecommend receives.
    val onRequestWrite = remember { StateUpdater(fileName, 5) }
    val imageComponent = UploadImageComponent(uploadCallback, onRequestWrite)
    // The text and both selections the input screen hands over before each analysis.
    val questionText = remember { mutableStateOf("") }
    val selectedSubject = remember { mutableStateOf(subjectOptions.first()) }
    val selectedGrade = remember { mutableStateOf(gradeOptions.first()) }
    val isUploading = remember { mutableStateOf(false) }
    // Set when an analysis starts here, so only a result asked for on this visit opens the result
    // screen; a result left from an earlier visit (coming back from it) does not bounce forward.
    val awaitingResult = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    OneToManyInputContent(
        state = state,
        selectedImage = selectedBitmap.value?.asImageBitmap(),
        // The compressed JPEG of the picked image, Base64-encoded; null while nothing is picked.
        rawImageJpegBase64 = remember(selectedBitmap.value) {
            // Keyed on the bitmap, so compression and encoding run again only when a different
            // image is picked. NO_WRAP gives a single line with no line breaks.
            selectedBitmap.value?.let { compressBitmap(it) }?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }
        },
        onSelectImage = imageComponent::requestStoragePermission,
        onAnalyze = {
            awaitingResult.value = true
            scope.launch {
                // The upload is passed as a lambda so uploadAndRecommend chooses when to run it.
                // The coroutine belongs to this composition's scope and is cancelled when the
                // screen leaves composition.
                uploadAndRecommend(state, { uploadSelectedImage(selectedBitmap, uploadState) }, isUploading, fileName, selectedSubject, selectedGrade, questionText)
            }
        },
        onCaptureImage = { text, subject, grade ->
            questionText.value = text
            selectedSubject.value = subject
            selectedGrade.value = grade
        },
        // A result is ready: go on to the result screen.
        onResetState = {
            if (awaitingResult.value) {
                // Cleared before navigating, so a later reset on this visit cannot call onDone a
                // second time.
                awaitingResult.value = false
                onDone()
            }
        },
        onBack = onBack,
    )
}

@Composable
fun SmartPaperResultScreen(
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Like the other screen, this one renders nothing when there is no ViewModelStoreOwner.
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
    // Opens the system file picker with the paper's PDF file name; the picked Uri gets the PDF.
    val onSavePdf: (cn.fendemex.app.model.SmartPaperResult) -> Unit = remember(createDocumentLauncher) { { paper -> createDocumentLauncher.launch(toPdfFileName(paper.title)) } }
    // Share passes the current state and context to shareResultLauncher on each tap. Download
    // passes the chosen paper to onSavePdf.
    SmartPaperResultContent(
        state = state,
        onBack = onBack,
        onDownload = onSavePdf,
        onShare = { shareResultLauncher(state, context) },
    )
}
