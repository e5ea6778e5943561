package cn.fendemex.app

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.devicelog.DeviceLogDatabaseProvider
import app.monitor.DeviceMonitorConfig
import cn.fendemex.app.im.IMClient
import cn.fendemex.app.log.CrashReportingTree
import cn.fendemex.app.log.DeviceLogUploaderImpl
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.payment.AndroidPaymentObserverKt
import cn.fendemex.app.payment.PaymentSheetHolder
import cn.fendemex.app.payment.PaymentSheetResultHandler
import cn.fendemex.app.ui.AppNavHost
import cn.fendemex.app.ui.AppStateBundle
import cn.fendemex.app.utils.LanguageManager
import cn.fendemex.app.viewmodel.AppStateViewModel
import cn.fendemex.device.stopDeviceMonitor
import cn.fendemex.studyobserver.storage.RetentionWorker
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.h7_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.stripe.android.paymentsheet.PaymentSheet
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.launch
import logging.AppLogger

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
        val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
        // A recreated activity hands on to the handler that was in place before the first one, not
        // to the previous activity's handler, so the destroyed activity isn't kept.
        previousHandler = if (currentHandler is GlobalCrashHandler) currentHandler.activity.previousHandler else currentHandler
        Thread.setDefaultUncaughtExceptionHandler(GlobalCrashHandler(this))
        // Planted once at start: an activity made later finds the first one's handler in place
        if (currentHandler !is GlobalCrashHandler) AppLogger.plant(CrashReportingTree())
        NetworkClient.init(OkHttp.create(), AppSettings.get("base_url"))
        // The sensitive-word list the chat and the name checks refuse words from
        lifecycleScope.launch { preloadSensitiveWords() }
        // Prunes the study observer's expired files once a day
        RetentionWorker.schedule(applicationContext)
        PaymentSheetHolder.paymentSheet = PaymentSheet(this, PaymentSheetResultHandler())
        SystemBarManager.window = window
        val bundle = AppStateBundle.from(ViewModelProvider(this))
        val hooks = AndroidAppHooks(this)
        setContent {
            FendemexTheme {
                // Watches payment results (WeChat Pay, the payment sheet) and refreshes the order
                AndroidPaymentObserverKt.AndroidPaymentObserver(currentComposer, 0)
                AppNavHost(bundle, hooks)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The device monitor ends with the app, not with a configuration change
        if (isFinishing) stopDeviceMonitor()
    }

    /**
     * What HostAction 2-4 run. Nothing constructs those actions and nothing tells what they did, so
     * this only records the call.
     */
    fun handleAction() {
        AppLogger.logger.debug("MainActivity.handleAction")
    }

    /** Logs the signed-in user in to IM with the credentials that came with the login. */
    fun performIMInitAsync() {
        val appState = ViewModelProvider(this)[AppStateViewModel::class.java].appState
        val info = appState.userImInfo ?: return
        val user = appState.currentUser ?: return
        lifecycleScope.launch {
            val client = IMClient.getInstance()
            client.initialize(info.sdkAppId.toString())
            client.login(user.id.toString(), info.userSig.orEmpty())
        }
    }

    /** Fills what IdentifyAndLogReporter reads to start the device log reporting after login. */
    fun prepareLogReporting() {
        h7_2.c = applicationContext
        h7_2.d = DeviceMonitorConfig()
        h7_2.e = DeviceLogUploaderImpl()
        h7_2.f = DeviceLogDatabaseProvider().getDatabase(applicationContext)
        h7_2.a = true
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
