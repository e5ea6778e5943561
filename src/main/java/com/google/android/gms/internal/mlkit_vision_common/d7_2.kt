package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/**
 * The app's signing certificate as WeChat checks it (MD5 of the certificate, lowercase hex, no
 * separators), for the log of the WeChat SDK set-up.
 */
object d7_2 {
    @JvmStatic
    fun a(context: Context, appId: String): String = try {
        val signatures = if (Build.VERSION.SDK_INT >= 28) {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        val first = signatures?.firstOrNull()
        if (first == null) {
            "appId=$appId signature=none"
        } else {
            val md5 = MessageDigest.getInstance("MD5").digest(first.toByteArray())
            "appId=$appId md5=" + md5.joinToString("") { "%02x".format(it) }
        }
    } catch (e: Exception) {
        "appId=$appId signature check failed: ${e.message}"
    }
}
