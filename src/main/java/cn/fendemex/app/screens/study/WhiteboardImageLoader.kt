/*
 * Reads an image from a content URI, downsamples it, re-encodes it as JPEG at quality 85, and
 * hands the bytes to the callback on the main thread. Any exception, or a URI that fails to open
 * or decode, yields null.
 */
package cn.fendemex.app.screens.study

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import kotlin.math.max

internal class WhiteboardImageLoader(
    private val context: Context,
    private val uri: Uri,
    private val callback: (ByteArray?) -> Unit,
) {
    suspend fun load() {
        val bytes = runCatching {
            context.contentResolver.openInputStream(uri)?.use { stream2 ->
                val dimensions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(stream2, null, dimensions)
                // Downsample so the longest side ends up near 1600 px
                val longest = max(dimensions.outWidth, dimensions.outHeight)
                // Integer division sets the sample size; for example, a longest side of 4000 gives
                // 4000 / 1600 = 2, or about 2000 px.
                val sg = if (longest > 1600) longest / 1600 else 1
                // A fresh stream is opened because the bounds pass has already consumed the first
                // one.
                val bmp = context.contentResolver.openInputStream(uri)?.use { stream ->
                    BitmapFactory.decodeStream(stream, null,
                        BitmapFactory.Options().apply { inSampleSize = sg })
                }
                if (bmp != null) {
                    ByteArrayOutputStream().let { baos ->
                        bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos)
                        bmp.recycle()
                        baos.toByteArray()
                    }
                } else null
            }
        }.getOrNull()
        // Switches to the main dispatcher so the callback can touch UI state.
        withContext(Dispatchers.Main) { callback(bytes) }
    }
}
