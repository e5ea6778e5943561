/*
 * After the next frame, recycles a previous preview bitmap unless it has become the current
 * preview again.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import androidx.compose.runtime.withFrameNanos
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * 把上一次的 [previous] bitmap 在下一帧后回收。
 *
 * 仅当 [gestureCapturePreviewRef] 不再指向它时才 recycle。
 */
internal class PreviousPreviewRecycler(
    private val previous: Bitmap?,
    private val gestureCapturePreviewRef: AtomicReference<Bitmap?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waiting one frame lets a frame that still draws the old bitmap finish first.
        withFrameNanos {}
        previous?.let {
            // The identity check keeps the bitmap alive if the shared reference points to it
            // again, and the isRecycled check avoids recycling it twice.
            if (gestureCapturePreviewRef.get() !== it && !it.isRecycled) it.recycle()
        }
    }
}
