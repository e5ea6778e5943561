package cn.fendemex.app

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.utils.LanguageManager
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import io.ktor.client.engine.okhttp.OkHttp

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
        // The language chosen in the app's settings; the default follows the device
        LanguageManager.getPreferredLanguage(b7_2.b())?.let { LanguageManager.applyLanguage(it) }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(GlobalCrashHandler(this))
        NetworkClient.init(OkHttp.create(), AppSettings.get("base_url"))
        SystemBarManager.window = window
        setContent { FendemexTheme { Text("Fendemex") } }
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
