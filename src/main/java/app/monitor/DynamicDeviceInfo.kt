/*
 * Captures one timestamped sample of changing device state (network type, signal and latency,
 * memory, CPU use, battery readings, app foreground state) and turns it into a string-keyed map.
 */
package app.monitor

/**
 * All fifteen fields are non-null, so a sample must supply every reading.
 */
data class DynamicDeviceInfo(
    val networkType: String,
    val wifiSignalStrength: Int,
    val mobileSignalStrength: Int,
    val networkLatencyMs: Long,
    val totalMemory: Long,
    val availableMemory: Long,
    val memoryUsagePercent: Int,
    val appMemoryPss: Long,
    val systemCpuUsage: Float,
    val appCpuUsage: Float,
    val batteryLevel: Int,
    val batteryStatus: String,
    val batteryTemperature: Float,
    val timestamp: Long,
    val isAppForeground: Boolean
) {
    /**
     * Builds a new map on each call whose keys equal the property names; mapOf keeps insertion
     * order, so entries follow declaration order.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "networkType" to networkType,
        "wifiSignalStrength" to wifiSignalStrength,
        "mobileSignalStrength" to mobileSignalStrength,
        "networkLatencyMs" to networkLatencyMs,
        "totalMemory" to totalMemory,
        "availableMemory" to availableMemory,
        "memoryUsagePercent" to memoryUsagePercent,
        "appMemoryPss" to appMemoryPss,
        "systemCpuUsage" to systemCpuUsage,
        "appCpuUsage" to appCpuUsage,
        "batteryLevel" to batteryLevel,
        "batteryStatus" to batteryStatus,
        "batteryTemperature" to batteryTemperature,
        "timestamp" to timestamp,
        "isAppForeground" to isAppForeground
    )
}
