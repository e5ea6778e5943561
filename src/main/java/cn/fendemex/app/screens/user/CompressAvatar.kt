/*
 * Compresses the image behind a URI for use as an avatar and passes the bytes, or null on failure,
 * to the callback exactly once.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import cn.fendemex.app.Localization
import cn.fendemex.app.util.ImageCompressor
import logging.AppLogger

// ── 头像压缩 ────

internal fun compressAvatar(context: Context, uri: android.net.Uri, callback: (ByteArray?) -> Unit) {
    val compressed: ByteArray? = try {
        val bytes = ImageCompressor.compressFromUri(context, uri, ImageCompressor.CompressConfig(
            true, 128, 128, 128, 128, 512000
        ))
        // An empty result counts as a failure, like an exception.
        if (bytes.isEmpty()) {
            // The toast is posted to the main looper so it can be shown from any calling thread.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                android.widget.Toast.makeText(context, Localization.translate("upload.image_check_failed"), android.widget.Toast.LENGTH_SHORT).show()
            }
            null
        } else bytes
    } catch (e: Exception) {
        // Exceptions are logged and turned into null, so the callback still runs.
        AppLogger.e("头像压缩失败", throwable = e)
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            android.widget.Toast.makeText(context, Localization.translate("upload.image_check_failed"), android.widget.Toast.LENGTH_SHORT).show()
        }
        null
    }
    // This runs synchronously on the caller's thread, possibly before the posted toast appears.
    callback(compressed)
}
