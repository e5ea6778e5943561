/*
 * Gathers device-monitoring settings into one immutable value with defaults for intervals,
 * thresholds, retries, batch size, feature switches and ping host.
 */
package app.monitor

/**
 * Defaults give 30-second collection and 10-minute (600,000 ms) reporting, and three retry delays
 * to match maxRetryCount's default of 3.
 */
data class DeviceMonitorConfig(
    val collectIntervalMs: Long = 30_000L,
    val reportIntervalMs: Long = 10 * 60_000L,
    val memoryWarningThreshold: Int = 80,
    val batteryLowThreshold: Int = 20,
    val maxRetryCount: Int = 3,
    val cacheRetentionDays: Int = 7,
    val retryDelaysMs: List<Long> = listOf(1_000L, 3_000L, 7_000L),
    val batchUploadSize: Int = 20,
    val enableCrashReport: Boolean = true,
    val enableDynamicCollect: Boolean = true,
    val pingHost: String = "www.baidu.com",
    val appVersionName: String? = null,
    val appVersionCode: Long? = null
)
