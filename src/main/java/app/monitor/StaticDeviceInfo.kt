/*
 * Describes fixed device and app traits (hardware, screen, storage, OS level, identifiers, app
 * version) as an immutable value that can swap its device id and flatten into a map.
 */
package app.monitor

data class StaticDeviceInfo(
    val brand: String,
    val model: String,
    val device: String,
    val cpuAbi: String,
    val cpuCores: Int,
    val screenWidth: Int,
    val screenHeight: Int,
    val screenDensity: Float,
    val screenDpi: Int,
    val totalRam: Long,
    val totalRom: Long,
    val osVersion: String,
    val apiLevel: Int,
    val deviceId: String,
    val appVersionName: String,
    val appVersionCode: Long,
    val packageName: String,
    val webViewVersion: String
) {
    /**
     * Passes all eighteen constructor arguments by position and changes only deviceId, so adding
     * or reordering fields means updating this call in step.
     */
    fun withDeviceId(deviceId: String): StaticDeviceInfo = StaticDeviceInfo(
        brand, model, device, cpuAbi, cpuCores,
        screenWidth, screenHeight, screenDensity, screenDpi,
        totalRam, totalRom, osVersion, apiLevel, deviceId,
        appVersionName, appVersionCode, packageName, webViewVersion
    )

    /**
     * Keys equal the property names and follow declaration order.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "brand" to brand,
        "model" to model,
        "device" to device,
        "cpuAbi" to cpuAbi,
        "cpuCores" to cpuCores,
        "screenWidth" to screenWidth,
        "screenHeight" to screenHeight,
        "screenDensity" to screenDensity,
        "screenDpi" to screenDpi,
        "totalRam" to totalRam,
        "totalRom" to totalRom,
        "osVersion" to osVersion,
        "apiLevel" to apiLevel,
        "deviceId" to deviceId,
        "appVersionName" to appVersionName,
        "appVersionCode" to appVersionCode,
        "packageName" to packageName,
        "webViewVersion" to webViewVersion
    )
}
