/*
 * Serializable version record: latest and minimum version codes, download URL, update log, forced
 * flag.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AndroidVersionInfo(
    val latestVersion: String,
    val latestVersionCode: Int,
    val minVersionCode: Int,
    val downloadUrl: String,
    val updateLog: String,
    val isForced: Boolean,
)
