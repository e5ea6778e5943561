package cn.fendemex.device.model

data class DeviceLogEntry(
    val timestamp: String,
    val deviceId: String,
    val appVersion: String,
    val appVersionCode: Long,
    val logType: String,
    val staticInfo: Map<String, Any?>? = null,
    val dynamicInfo: Map<String, Any?>? = null,
    val crashInfo: Map<String, Any?>? = null,
    val eventType: String? = null,
) {
    /**
     * Empty, so extension functions can be declared on DeviceLogEntry.Companion.
     */
    companion object
}
