/*
 * Describes an upload result: the file's full URL, name, byte size and key, plus status fields.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless url, filename, fileSize and fileKey are present; code and msg fall back to
 * their defaults.
 */
@Serializable
data class UploadFileResponse(
    var code: Int? = 0,
    var msg: String? = "",
    val url: String, // 是 文件访问完整路径
    val filename: String, // 是 文件名
    val fileSize: Long, // 文件大小（字节）
    val fileKey: String
)
