/*
 * Gathers device telemetry (static info, periodic dynamic samples, crashes and threshold or
 * trigger events), turns each record into a compacted JSON payload, and either sends it at once or
 * queues it in a local database. start() launches the static report, cleanup and a first drain,
 * registers network and process-lifecycle triggers, and runs the collection and report loops on
 * one IO scope; stop() undoes this. Crash, static and event reports go straight to the uploader
 * and are queued only when sending fails, while periodic samples are always queued.
 * attemptUploadPendingLogs, guarded by a non-blocking mutex, drains the queue batch by batch,
 * falls back to per-record sends and counts retries.
 */
package cn.fendemex.device.reporter

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.edit
import androidx.lifecycle.ProcessLifecycleOwner
import cn.fendemex.app.network.core.TokenManager
import cn.fendemex.device.cache.DeviceLogDatabase
import cn.fendemex.device.model.DeviceLogEntry
import collect.StatefulHolder
import com.google.gson.Gson
import app.devicelog.EventRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.monitor.CrashInfo
import app.monitor.DeviceMonitorConfig
import app.monitor.DynamicDeviceInfo
import app.monitor.StaticDeviceInfo
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * userId and accountId are mutable: notifyUserLogin replaces them, and they fill in for queued
 * records whose own ids are null.
 */
class LogReportManager(
    private val context: Context,
    private val config: DeviceMonitorConfig,
    private val uploader: LogUploadSink,
    database: DeviceLogDatabase,
    private var userId: String?,
    private var accountId: String?
) {

    /**
     * SimpleDateFormat keeps internal state, so every use goes through formatTimestamp, which
     * synchronizes on it.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Because of the SupervisorJob, a failing launched coroutine does not cancel its siblings.
     * stop() never cancels the scope itself, so coroutines started by onTrigger or reportCrash can
     * still run afterwards.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val logDao = database.deviceLogDao()
    private val prefs: SharedPreferences =
        context.getSharedPreferences("device_monitor_prefs", Context.MODE_PRIVATE)
    private var collectJob: Job? = null
    private var reportJob: Job? = null
    /**
     * At most one drain runs at a time. Callers that find it locked return without waiting, and
     * stop() polls isLocked.
     */
    private val uploadMutex = Mutex()
    private var loopRunning = false
    private var started = false
    private var staticInfo: StaticDeviceInfo? = null
    private var networkCallback: NetworkChangeCallback? = null
    private var lifecycleObserver: LifecycleReporter? = null
    /**
     * Counts dynamic samples so that only every fifth one pings.
     */
    private var collectCount = 0
    private var lastDeviceInfo: DynamicDeviceInfo? = null

    /**
     * Uses the default locale and the device time zone, for example 2024 timestamps formatted as
     * "yyyy-MM-dd HH:mm:ss".
     */
    fun formatTimestamp(epochMillis: Long): String =
        synchronized(dateFormat) { dateFormat.format(Date(epochMillis)) }

    fun start() {
        // Repeated start() calls do nothing until stop() clears the flag.
        if (started) return
        started = true
        scope.launch { reportStaticInfoIfNeeded() }
        if (!loopRunning) {
            scope.launch { cleanExpiredLogs() }
        }
        // Flushes records left queued from an earlier run. If the report loop below starts its own
        // drain at the same moment, tryLock makes one of the two return.
        scope.launch { attemptUploadPendingLogs() }
        // If registration throws, the exception is swallowed and start() continues without network
        // triggers.
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                NetworkChangeCallback(this).also { networkCallback = it }
            )
        } catch (_: Exception) {}
        // Lifecycle addObserver and removeObserver must run on the main thread, so start() and
        // stop() have to be called from it.
        lifecycleObserver = LifecycleReporter(this).also {
            ProcessLifecycleOwner.get().lifecycle.addObserver(it)
        }
        if (config.enableDynamicCollect) {
            // Samples first and then waits, so the first sample is taken right away.
            collectJob = scope.launch {
                while (true) {
                    collectDynamicInfo()
                    delay(config.collectIntervalMs)
                }
            }
        }
        reportJob = scope.launch {
            while (true) {
                attemptUploadPendingLogs()
                delay(config.reportIntervalMs)
            }
        }
    }

    /**
     * Collection is cancelled first so no new samples arrive. Then stop() waits up to 5 s for a
     * drain in progress to release the mutex before it cancels the report loop. If the wait times
     * out, the report loop is cancelled anyway.
     */
    suspend fun stop() {
        started = false
        collectJob?.cancel()
        collectJob = null
        try {
            withTimeout(5000) {
                while (uploadMutex.isLocked) { delay(100) }
            }
        } catch (_: Exception) {}
        reportJob?.cancel()
        reportJob = null
        loopRunning = false
        try {
            networkCallback?.let {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.unregisterNetworkCallback(it)
            }
            networkCallback = null
        } catch (_: Exception) {}
        lifecycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        lifecycleObserver = null
    }

    /**
     * A null argument keeps the current id. Clearing the reported flag forces the static info to
     * be sent again under the new identity, even when the app version has not changed.
     */
    fun notifyUserLogin(userId: String?, accountId: String?) {
        userId?.let { this.userId = it }
        accountId?.let { this.accountId = it }
        prefs.edit {
            putBoolean(KEY_STATIC_REPORTED, false)
                .putString(KEY_STATIC_VERSION, "")
        }
        scope.launch { reportStaticInfoIfNeeded() }
    }

    /**
     * Static info is collected fresh here rather than taken from the staticInfo cache. The record
     * is queued as "crash" only if sendLog returns false; an exception from sendLog ends the
     * coroutine without queuing anything.
     */
    fun reportCrash(crashInfo: CrashInfo) {
        scope.launch {
            val static = StatefulHolder.collectStatic(context)
            val logEntry = DeviceLogEntry(
                timestamp = formatTimestamp(System.currentTimeMillis()),
                deviceId = static.deviceId,
                appVersion = static.appVersionName,
                appVersionCode = static.appVersionCode,
                logType = "crash",
                crashInfo = crashInfo.toMap()
            )
            val payload = toPayload(logEntry)
            if (uploader.sendLog(content = payload, userId = userId, accountId = accountId)) return@launch
            logDao.insert(
                EventRecord(
                    logContent = payload,
                    eventType = "crash",
                    createdAt = System.currentTimeMillis(),
                    userId = userId,
                    accountId = accountId,
                    nodeId = TokenManager.nodeId
                )
            )
        }
    }

    /**
     * Network and lifecycle triggers (NetworkChangeCallback, LifecycleReporter): reports
     * [eventType] with a fresh dynamic sample and, when [upload] is set, drains the queue.
     */
    fun onTrigger(eventType: String, upload: Boolean) {
        scope.launch {
            try {
                // false means no ping, so no latency is measured for trigger samples.
                reportEventImmediate(eventType, StatefulHolder.collectDynamic(context, config.pingHost, false))
            } catch (_: Exception) {}
            // Errors while reporting are swallowed above, so the drain still runs.
            if (upload) attemptUploadPendingLogs()
        }
    }

    private suspend fun collectDynamicInfo() {
        // With collectCount = 0, 5, 10 and so on, the sample pings; for 1 to 4 it does not.
        val shouldPing = (collectCount % 5 == 0)
        collectCount++
        var info = StatefulHolder.collectDynamic(context, config.pingHost, shouldPing)
        if (!shouldPing) {
            // Latency is only measured every fifth run; carry the previous value over
            lastDeviceInfo?.let { prev ->
                info = info.copy(networkLatencyMs = prev.networkLatencyMs)
            }
        }
        // Stored after the latency carry-over, so the next run copies the value forward again.
        lastDeviceInfo = info
        // Threshold events are sent right away, before the sample itself is queued.
        checkAndTriggerEventReport(info)
        // Static info is collected once and cached for the lifetime of this manager.
        val static = staticInfo ?: StatefulHolder.collectStatic(context).also { staticInfo = it }
        val logEntry = DeviceLogEntry(
            timestamp = formatTimestamp(System.currentTimeMillis()),
            deviceId = static.deviceId,
            appVersion = static.appVersionName,
            appVersionCode = static.appVersionCode,
            logType = "device_info",
            dynamicInfo = info.toMap()
        )
        // Periodic samples are never sent directly; the report loop uploads them.
        logDao.insert(
            EventRecord(
                logContent = toPayload(logEntry),
                eventType = "device_info",
                createdAt = System.currentTimeMillis(),
                userId = userId,
                accountId = accountId,
                nodeId = TokenManager.nodeId
            )
        )
    }

    /**
     * Sends static info once per app version name. The flag is set only after a successful send.
     * After a failure a copy is queued, the flag stays false, and the next start or login sends
     * again.
     */
    private suspend fun reportStaticInfoIfNeeded() {
        try {
            val static = StatefulHolder.collectStatic(context)
            val currentAppVersion = static.appVersionName
            val reported = prefs.getBoolean(KEY_STATIC_REPORTED, false)
            val reportedVersion = prefs.getString(KEY_STATIC_VERSION, "")
            // Example: reported is true, the stored value is "2.1" and the current version is
            // "2.2", so the info is reported again.
            if (reported && reportedVersion == currentAppVersion) return
            val logEntry = DeviceLogEntry(
                timestamp = formatTimestamp(System.currentTimeMillis()),
                deviceId = static.deviceId,
                appVersion = currentAppVersion,
                appVersionCode = static.appVersionCode,
                logType = "static_info",
                staticInfo = static.toMap()
            )
            val payload = toPayload(logEntry)
            if (uploader.sendLog(content = payload, userId = userId, accountId = accountId)) {
                prefs.edit {
                    putBoolean(KEY_STATIC_REPORTED, true)
                        .putString(KEY_STATIC_VERSION, currentAppVersion)
                }
            } else {
                logDao.insert(
                    EventRecord(
                        logContent = payload,
                        eventType = "static_info",
                        createdAt = System.currentTimeMillis(),
                        userId = userId,
                        accountId = accountId,
                        nodeId = TokenManager.nodeId
                    )
                )
            }
        } catch (_: Exception) {}
    }

    private suspend fun checkAndTriggerEventReport(info: DynamicDeviceInfo) {
        // The comparison is strictly greater, so usage equal to the threshold does not fire.
        if (info.memoryUsagePercent > config.memoryWarningThreshold) {
            reportEventImmediate("memory_warning", info)
        }
        // With a threshold of 20, levels 1 to 19 fire, while 0 and 20 do not. Both events can fire
        // for the same sample.
        if (info.batteryLevel in 1..<config.batteryLowThreshold) {
            reportEventImmediate("battery_low", info)
        }
    }

    /**
     * A failed send is queued with type "event" whatever eventType is. The specific name survives
     * only inside the payload.
     */
    private suspend fun reportEventImmediate(eventType: String, info: DynamicDeviceInfo) {
        val static = StatefulHolder.collectStatic(context)
        val logEntry = DeviceLogEntry(
            timestamp = formatTimestamp(System.currentTimeMillis()),
            deviceId = static.deviceId,
            appVersion = static.appVersionName,
            appVersionCode = static.appVersionCode,
            logType = "event",
            dynamicInfo = info.toMap(),
            eventType = eventType
        )
        val payload = toPayload(logEntry)
        if (uploader.sendLog(content = payload, userId = userId, accountId = accountId)) return
        logDao.insert(
            EventRecord(
                logContent = payload,
                eventType = "event",
                createdAt = System.currentTimeMillis(),
                userId = userId,
                accountId = accountId,
                nodeId = TokenManager.nodeId
            )
        )
    }

    private suspend fun attemptUploadPendingLogs() {
        // Non-blocking: if a drain is already running, this call simply returns.
        if (!uploadMutex.tryLock()) return
        try {
            // Keep draining batches until the queue is empty or an upload fails
            while (true) {
                // Uploaded rows are purged before each query, so they never count against the
                // batch size.
                logDao.deleteUploadedLogs()
                val batch = logDao.queryPendingLogs(config.batchUploadSize)
                if (batch.isEmpty()) return
                var hasFailure = false
                // Each send carries a single user, account and node. For example, a batch of 5
                // records from two users becomes two sends.
                val groups = batch.groupBy { Triple(it.userId, it.accountId, it.nodeId) }
                for (group in groups.values) {
                    val first = group.first()
                    val uploaded = try {
                        // The group's payloads are joined with newlines and sent under the first
                        // record's timestamp. Null ids fall back to the manager's current ids.
                        val logContent = group.joinToString("\n") { it.logContent }
                        uploader.sendLog(
                            logContent, formatTimestamp(first.createdAt),
                            first.userId ?: userId, first.accountId ?: accountId, first.nodeId
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        false
                    }
                    if (uploaded) {
                        // NonCancellable makes sure records the uploader has already accepted get
                        // marked, even if cancellation arrives at this point, so they are not sent
                        // twice.
                        withContext(NonCancellable) { logDao.markUploaded(group.map { it.id }) }
                    } else {
                        // Batch upload failed: retry each record on its own
                        for (log in group) {
                            try {
                                val sent = uploader.sendLog(
                                    log.logContent, formatTimestamp(log.createdAt),
                                    log.userId ?: userId, log.accountId ?: accountId, log.nodeId
                                )
                                if (sent) {
                                    withContext(NonCancellable) { logDao.markUploaded(listOf(log.id)) }
                                } else {
                                    logDao.incrementRetryCount(log.id)
                                    hasFailure = true
                                }
                            } catch (e: CancellationException) {
                                throw e
                            } catch (_: Exception) {
                                logDao.incrementRetryCount(log.id)
                                hasFailure = true
                            }
                        }
                    }
                }
                // Runs after every batch, removing records whose retry count has passed
                // config.maxRetryCount as judged by the DAO.
                logDao.deleteExceededRetries(config.maxRetryCount)
                // Once any send in a batch fails, draining stops and the rest waits for the next
                // interval or trigger. Otherwise the loop goes on until a query returns an empty
                // batch.
                if (hasFailure) return
            }
        } finally {
            // Runs on return, failure or cancellation, so the mutex is never left held.
            uploadMutex.unlock()
        }
    }

    private suspend fun cleanExpiredLogs() {
        // Example: 7 days gives 7 × 86,400,000 = 604,800,000 ms before now. The trailing 1000L
        // makes the final multiplication a Long.
        val cutoff = System.currentTimeMillis() - config.cacheRetentionDays * 24 * 60 * 60 * 1000L
        logDao.deleteBefore(cutoff)
        logDao.deleteUploadedLogs()
        // Caps the remaining rows at a limit the DAO defines.
        logDao.trimToLimit()
    }

    private fun toPayload(entry: DeviceLogEntry): String {
        val writer = StringWriter()
        // Gson writes the JSON into the StringWriter, and that text is then passed to the codec
        // for compaction.
        Gson().toJson(entry, DeviceLogEntry::class.java, writer)
        return LogPayloadCodec.compactPayload(writer.toString())
    }

    companion object {
        /**
         * SharedPreferences keys that record whether static info was sent and for which app
         * version.
         */
        private const val KEY_STATIC_REPORTED = "static_info_reported"
        private const val KEY_STATIC_VERSION = "static_info_reported_version"
    }
}
