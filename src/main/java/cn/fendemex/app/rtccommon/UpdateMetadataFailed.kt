/*
 * Reports a failed metadata update as false plus the exception message.
 */
package cn.fendemex.app.rtccommon

internal fun updateMetadataFailed(onResult: (Boolean, String) -> Unit, e: Exception) {
    onResult(false, "metadata更新失败: ${e.message}")
}
