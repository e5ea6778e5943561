/*
 * Implements the device reporter's upload sink by building a LogRequest from the given content
 * plus identity fallbacks, sending it through LogRepository, and turning the response or any
 * exception into a Boolean.
 */
package cn.fendemex.app.log

import cn.fendemex.app.model.LogRequest
import cn.fendemex.app.network.LogRepository
import cn.fendemex.app.network.core.TokenManager
import cn.fendemex.device.reporter.LogUploadSink
import com.google.android.gms.internal.mlkit_vision_common.x6_2

/**
 * 设备上报模块的日志上传实现。
 *
 * 忽略传入的 appId，强制 appId = "acme_client"。
 * userName / nodeId 为空时分别使用当前用户标签和 TokenManager 中的 nodeId。
 */
class DeviceLogUploaderImpl : LogUploadSink {

    override suspend fun upload(
        content: String,
        log: String?,
        appId: String,
        userName: String?,
        nodeId: String?,
    ): Boolean {
        // Any exception, whether from currentUserLabel or the network call, yields false instead
        // of propagating.
        return try {
            // A caller's userName replaces the computed label and is sent as userId, while
            // classId stays fixed.
            val userId = userName ?: currentUserLabel()
            // A caller's nodeId wins, then TokenManager.nodeId, then "unknown".
            val nid = nodeId ?: TokenManager.nodeId ?: "unknown"

            // The log argument is sent as the timestamp field and content as data.
            val request = LogRequest(
                classId = "acme_client",
                userId = userId,
                nodeId = nid,
                data = content,
                timestamp = log,
            )

            val resp = LogRepository.uploadLog(request)
            // Only the codes "200" and "0" count as success; any other code returns false.
            resp.code == "200" || resp.code == "0"
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        /**
         * Builds the same role label that CrashReportingTree sends, and mentor is checked before
         * student; for example, a student with id 7 yields Student_7.
         */
        fun currentUserLabel(): String {
            val appState = x6_2.a
            val uid = appState?.currentUser?.id?.toString() ?: "unknown_userId"
            return when {
                appState?.isMentor == true -> "Mentor_$uid"
                appState?.isStudent == true -> "Student_$uid"
                else -> "Unknown_$uid"
            }
        }
    }
}
