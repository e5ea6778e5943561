/*
 * Serializable iOS update details: latest version name and code, minimum code, download link,
 * update log and forced flag.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class IosVersionInfo(
    val latestVersion: String,
    val latestVersionCode: Int,
    val minVersionCode: Int,
    val downloadUrl: String,
    val updateLog: String,
    val isForced: Boolean,
)
