/*
 * Creates a CallViewModel only after the caller signals readiness, and stores it in shared Compose
 * state. Construction runs on the Default dispatcher. Camera and microphone permissions decide
 * whether it publishes on join and whether audio is enabled.
 */
package cn.fendemex.app.rtc

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.rtccommon.CallViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setUpCallViewModel(
    rtcCreationReady: Boolean,
    context: Context,
    callViewModel: MutableState<CallViewModel?>,
    rtcUrl: MutableState<String>,
    rtcToken: MutableState<String>,
    application: Application,
    myMetaDataModel: MutableState<MetaDataModel>,
) {
    // Both guards make repeated calls harmless: nothing happens before readiness, and an existing
    // view model is never replaced.
    if (!rtcCreationReady) return
    if (callViewModel.value != null) return

    // Permissions are only read here, never requested; without camera the call joins without
    // publishing, and without microphone audio stays off.
    val hasCameraPermission = ContextCompat.checkSelfPermission(
        context, Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
    val hasAudioPermission = ContextCompat.checkSelfPermission(
        context, Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED


    var viewModel: CallViewModel? = null
    try {
        // viewModel is assigned only when withContext returns normally; if the constructor throws,
        // it stays null and the finally block has nothing to clean up.
        viewModel = withContext(
            Dispatchers.Default
        ) {
            System.currentTimeMillis()
            CallViewModel(
                metaData = myMetaDataModel.value,
                roomUrl = rtcUrl.value,
                token = rtcToken.value,
                autoSubscribe = true,
                application = application,
                publishOnJoin = hasCameraPermission,
                enableAudio = hasAudioPermission
            )
        }
        callViewModel.value = viewModel
    } finally {
        // A created view model that did not end up in the state leaves again
        if (viewModel != null && callViewModel.value !== viewModel) {
            viewModel.startRtcCleanup("leave", null)
        }
    }
}
