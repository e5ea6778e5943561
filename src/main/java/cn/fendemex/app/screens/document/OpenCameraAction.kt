/*
 * Acts as a click handler: it switches the scanner to camera mode when the CAMERA permission is
 * already granted, and otherwise requests the permission through the supplied launcher. As a () ->
 * Unit, it can be passed wherever a plain callback is expected.
 */
package cn.fendemex.app.screens.document

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import cn.fendemex.image.DocumentDetectionResult

internal class OpenCameraAction(
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val mode: MutableState<ScannerMode>,
    private val result: MutableState<DocumentDetectionResult?>,
    private val message: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        val granted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        if (granted) {
            // Entering camera mode clears the previous detection result and message, so stale
            // output is not shown.
            mode.value = ScannerMode.CAMERA
            result.value = null
            message.value = null
        } else {
            // Without the permission, ask for it instead of switching to the camera
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
