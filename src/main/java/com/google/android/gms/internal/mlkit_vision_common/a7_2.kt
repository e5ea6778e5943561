package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Image from a local file (PlatformFileImage): the file is decoded off the main thread, scaled down
 * to at most 2048 px a side, or 256 px for a thumbnail. Until it is decoded, or when it cannot be,
 * the box shows [backgroundColor] and [placeholder].
 */
object a7_2 {
    @Composable
    fun a(
        path: String,
        contentScale: ContentScale,
        modifier: Modifier,
        thumbnail: Boolean,
        backgroundColor: Color,
        placeholder: @Composable () -> Unit = {},
    ) {
        val bitmap by produceState<ImageBitmap?>(null, path, thumbnail) {
            value = withContext(Dispatchers.IO) { decode(path, if (thumbnail) 256 else 2048) }
        }
        Box(modifier = modifier.background(backgroundColor)) {
            val image = bitmap
            if (image != null) {
                Image(
                    bitmap = image,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = contentScale,
                )
            } else {
                placeholder()
            }
        }
    }

    /** Decodes [path] with a power-of-two sample size that keeps both sides near [maxSide]. */
    private fun decode(path: String, maxSide: Int): ImageBitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2
        }
        BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?.asImageBitmap()
    } catch (e: Exception) {
        null
    }
}
