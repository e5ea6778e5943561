package cn.fendemex.device.reporter

/**
 * Where LogReportManager sends its payloads; the app's implementation is
 * cn.fendemex.app.log.DeviceLogUploaderImpl (log host upload). Each call returns true when the host
 * accepted the content.
 */
interface LogUploadSink {
    /** [log] is the record's time, [userName] the account label ("Student_42"). */
    suspend fun upload(content: String, log: String?, appId: String, userName: String?, nodeId: String?): Boolean

    suspend fun sendLog(
        content: String,
        timestamp: String? = null,
        userId: String?,
        accountId: String?,
        nodeId: String? = null,
    ): Boolean = upload(content, timestamp, userId.orEmpty(), accountId, nodeId)
}
