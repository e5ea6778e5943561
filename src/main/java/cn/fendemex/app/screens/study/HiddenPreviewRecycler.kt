/*
 * Recycles a hidden preview bitmap only after the next frame has been produced, so a frame that
 * may still draw it is not given a recycled bitmap.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

/**
 * 把隐藏的 [hiddenPreview] bitmap 在下一帧后回收。
 */
internal class HiddenPreviewRecycler(
    private val hiddenPreview: Bitmap?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withFrameNanos {}
        hiddenPreview?.let { if (!it.isRecycled) it.recycle() }
    }
}
