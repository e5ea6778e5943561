package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context

/**
 * The app's version name (e.g. "1.2.0") from the package info of [context], or of the application
 * context when [context] is null; "" when it cannot be read.
 */
object u6_2 {
    @JvmStatic
    fun a(context: Context?): String {
        val ctx = context ?: w6_2.a ?: return ""
        return try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
