package com.google.android.gms.internal.mlkit_vision_common

import versionupdate.ForceUpdateState
import versionupdate.NoUpdateState
import versionupdate.NormalUpdateState
import versionupdate.UpdateState
import versionupdate.VersionInfo

/**
 * Compares the installed build with a release from the settings: below [minVersionCode], or below
 * [latestVersionCode] with [isForced], is a forced update; below [latestVersionCode] otherwise a
 * normal one; else none.
 */
object i9_2 {
    @JvmStatic
    fun a(
        latestVersion: String,
        latestVersionCode: Int,
        minVersionCode: Int,
        downloadUrl: String,
        updateLog: String,
        isForced: Boolean,
    ): UpdateState {
        val current = installedVersionCode()
        val info = VersionInfo(latestVersion, latestVersionCode, minVersionCode, downloadUrl, updateLog, isForced)
        return when {
            current < minVersionCode || (isForced && current < latestVersionCode) -> ForceUpdateState(info)
            current < latestVersionCode -> NormalUpdateState(info)
            else -> NoUpdateState
        }
    }

    /** The installed versionCode, or Long.MAX_VALUE (no update) when it cannot be read. */
    private fun installedVersionCode(): Long {
        val ctx = w6_2.a ?: return Long.MAX_VALUE
        return try {
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            if (android.os.Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        } catch (e: Exception) {
            Long.MAX_VALUE
        }
    }
}
