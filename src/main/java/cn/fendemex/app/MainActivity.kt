package cn.fendemex.app

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import com.google.android.gms.internal.mlkit_vision_common.w6_2

/**
 * The launcher activity: installs the crash handler and the permission launcher, then shows the
 * app's screens.
 */
class MainActivity : ComponentActivity() {
    /** The handler installed before GlobalCrashHandler; it gets the crashes that one does not swallow. */
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    /** Run by RtcPermissionResultHandler once the permission result arrives, granted or not. */
    var permissionCallback: (() -> Unit)? = null

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        RtcPermissionResultHandler(this)::onActivityResult,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        w6_2.a = applicationContext
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(GlobalCrashHandler(this))
        setContent { Text("Fendemex") }
    }

    /** Runs onDone at once when every permission is held, else after the user answers the request. */
    fun requestPermissionsThen(permissions: List<String>, onDone: () -> Any?) {
        if (permissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            onDone()
            return
        }
        permissionCallback = { onDone() }
        permissionLauncher.launch(permissions.toTypedArray())
    }
}
