/*
 * Reports a successful metadata update as true with a fixed message.
 */
package cn.fendemex.app.rtccommon

internal fun updateMetadataSucceeded(onResult: (Boolean, String) -> Unit) {
    onResult(true, "metadata更新成功")
}
