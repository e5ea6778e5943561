/*
 * Detaches and frees a holder's shared renderer.
 */
package cn.fendemex.app.rtc

import android.view.ViewGroup

internal class SharedVideoRendererReleaseTask(
    private val holder: SharedVideoRendererHolder,
) {
    fun run() {
        // The work is posted, not run inline, so it happens on the main looper from any caller
        // thread; run() returns before the renderer is freed.
        holder.mainHandler.post {
            val renderer = holder.renderer
            if (renderer != null) {
                (renderer.parent as? ViewGroup)?.removeView(renderer)
                renderer.release()
            }
            holder.renderer = null
        }
    }
}
