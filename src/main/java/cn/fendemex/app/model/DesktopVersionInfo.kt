/*
 * Release details that kotlinx.serialization encodes and decodes: latest and minimum version
 * codes, download link, update log and forced flag.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class DesktopVersionInfo(
    val latestVersion: String,
    val latestVersionCode: Int,
    val minVersionCode: Int,
    val downloadUrl: String,
    val updateLog: String,
    val isForced: Boolean,
)
