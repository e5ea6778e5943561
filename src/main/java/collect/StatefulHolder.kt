package collect

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import app.monitor.DynamicDeviceInfo
import app.monitor.StaticDeviceInfo
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Device information for the log reporter (LogReportManager): the static description, collected
 * once and kept in [current], and dynamic samples (network, memory, CPU, battery). It keeps the
 * previous CPU readings, so CPU usage is measured between two collectDynamic calls.
 * Network types and battery states use the texts LogPayloadCodec encodes.
 */
object StatefulHolder {
    val lock = Any()

    /** The static info, once collected; a later device id may replace it (withDeviceId). */
    var current: StaticDeviceInfo? = null

    private var lastAppCpuMs = -1L
    private var lastWallMs = -1L
    private var lastSystemTotal = -1L
    private var lastSystemIdle = -1L

    fun collectStatic(context: Context): StaticDeviceInfo {
        synchronized(lock) { current?.let { return it } }
        val metrics = context.resources.displayMetrics
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val info = StaticDeviceInfo(
            brand = Build.BRAND,
            model = Build.MODEL,
            device = Build.DEVICE,
            cpuAbi = Build.SUPPORTED_ABIS.firstOrNull() ?: "",
            cpuCores = Runtime.getRuntime().availableProcessors(),
            screenWidth = metrics.widthPixels,
            screenHeight = metrics.heightPixels,
            screenDensity = metrics.density,
            screenDpi = metrics.densityDpi,
            totalRam = memory.totalMem,
            totalRom = StatFs(Environment.getDataDirectory().path).totalBytes,
            osVersion = Build.VERSION.RELEASE ?: "",
            apiLevel = Build.VERSION.SDK_INT,
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            appVersionName = packageInfo.versionName ?: "",
            appVersionCode = packageInfo.longVersionCode,
            packageName = context.packageName,
            webViewVersion = WebView.getCurrentWebViewPackage()?.versionName ?: "",
        )
        synchronized(lock) {
            // A device id set meanwhile wins over the collected one.
            return current ?: info.also { current = it }
        }
    }

    /**
     * One dynamic sample. [ping] measures the latency to [pingHost] (TCP connect to port 80);
     * without it, or when the host can't be reached, networkLatencyMs is -1.
     */
    fun collectDynamic(context: Context, pingHost: String, ping: Boolean): DynamicDeviceInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memory = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memory)
        val usedPercent = if (memory.totalMem > 0) ((memory.totalMem - memory.availMem) * 100 / memory.totalMem).toInt() else 0

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        val networkType = when {
            capabilities == null -> "无网络"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "移动网络"
            else -> "其他"
        }
        val wifiSignal = if (networkType == "WiFi") {
            runCatching {
                @Suppress("DEPRECATION")
                (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi
            }.getOrDefault(0)
        } else 0
        val mobileSignal = if (networkType == "移动网络") {
            runCatching {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).signalStrength?.level ?: 0
            }.getOrDefault(0)
        } else 0

        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val batteryLevel = if (level >= 0 && scale > 0) level * 100 / scale else 0
        val batteryStatus = when (battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
            BatteryManager.BATTERY_STATUS_FULL -> "已充满"
            else -> "未充电"
        }
        val temperature = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f

        val process = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(process)

        val (systemCpu, appCpu) = sampleCpu()
        return DynamicDeviceInfo(
            networkType = networkType,
            wifiSignalStrength = wifiSignal,
            mobileSignalStrength = mobileSignal,
            networkLatencyMs = if (ping && capabilities != null) measureLatency(pingHost) else -1L,
            totalMemory = memory.totalMem,
            availableMemory = memory.availMem,
            memoryUsagePercent = usedPercent,
            appMemoryPss = Debug.getPss(),
            systemCpuUsage = systemCpu,
            appCpuUsage = appCpu,
            batteryLevel = batteryLevel,
            batteryStatus = batteryStatus,
            batteryTemperature = temperature,
            timestamp = System.currentTimeMillis(),
            isAppForeground = process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE,
        )
    }

    private fun measureLatency(host: String): Long = runCatching {
        val start = SystemClock.elapsedRealtime()
        Socket().use { it.connect(InetSocketAddress(host, 80), 3_000) }
        SystemClock.elapsedRealtime() - start
    }.getOrDefault(-1L)

    /**
     * CPU use in percent since the previous call: the whole system from /proc/stat (-1 where the
     * system hides it) and this process from its CPU time over wall time and cores. The first call
     * gives 0.
     */
    private fun sampleCpu(): Pair<Float, Float> = synchronized(lock) {
        val wall = SystemClock.elapsedRealtime()
        val appCpu = Process.getElapsedCpuTime()
        val cores = Runtime.getRuntime().availableProcessors()
        val app = if (lastWallMs >= 0 && wall > lastWallMs) {
            ((appCpu - lastAppCpuMs) * 100f / ((wall - lastWallMs) * cores)).coerceIn(0f, 100f)
        } else 0f
        lastWallMs = wall
        lastAppCpuMs = appCpu

        val fields = runCatching {
            File("/proc/stat").useLines { lines -> lines.first() }
                .trim().split(Regex("\\s+")).drop(1).map { it.toLong() }
        }.getOrNull()
        val system = if (fields == null || fields.size < 4) -1f else {
            val total = fields.sum()
            val idle = fields[3] + (fields.getOrNull(4) ?: 0L)
            val usage = if (lastSystemTotal >= 0 && total > lastSystemTotal) {
                (1f - (idle - lastSystemIdle).toFloat() / (total - lastSystemTotal)) * 100f
            } else 0f
            lastSystemTotal = total
            lastSystemIdle = idle
            usage.coerceIn(0f, 100f)
        }
        system to app
    }
}
