/*
 * Turns the image URLs gathered from every question in a result's groups by collectQuestionImages
 * into bitmaps keyed by URL, loading them one after another. A URL whose load fails or gives no
 * drawable is left out of the map, while cancellation is rethrown. The request executor can be
 * swapped in; by default it uses the context's image loader.
 */
package cn.fendemex.app.screens.homework

import android.content.Context
import android.graphics.Bitmap
import cn.fendemex.app.model.SmartPaperResult
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

internal suspend fun loadSmartPaperImages(
    result: SmartPaperResult,
    context: Context,
    execute: suspend (ImageRequest) -> ImageResult = { request -> context.imageLoader.execute(request) },
): Map<String, Bitmap> = coroutineScope {
    val bitmaps = mutableMapOf<String, Bitmap>()
    val urls = mutableListOf<String>()
    val seen = linkedSetOf<String>()
    result.groups.forEach { group ->
        group.questions.forEach { question ->
            collectQuestionImages(seen, urls, question)
        }
    }
    urls.forEach { url ->
        currentCoroutineContext().ensureActive()
        // A failed image is skipped; cancellation is still propagated.
        val bitmap = try {
            // Hardware bitmaps are turned off so the drawable can be copied into an ordinary
            // Bitmap. INEXACT with FIT lets the loader return an image scaled to fit within
            // 507×754.
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .size(507, 754)
                .precision(Precision.INEXACT)
                .scale(Scale.FIT)
                .build()
            val drawable = (execute(request) as? SuccessResult)?.drawable
            drawable?.toBitmap()
        } catch (e: CancellationException) {
            // This catch must come before the Exception catch: CancellationException is an
            // Exception, so the general catch would otherwise swallow it.
            throw e
        } catch (_: Exception) {
            null
        }
        bitmap?.let { bitmaps[url] = it }
        currentCoroutineContext().ensureActive()
    }
    bitmaps
}
