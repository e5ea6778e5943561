/*
 * Shares one video renderer and a main-looper Handler; release() hands them to a task that frees
 * the renderer on the main thread.
 */
package cn.fendemex.app.rtc

import android.os.Handler
import android.os.Looper
import io.livekit.android.renderer.TextureViewRenderer

internal class SharedVideoRendererHolder {
    var moveCount: Int = 0
    var renderer: TextureViewRenderer? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var renderListener: ReleaseWindowRunnable? = null

    fun release() = SharedVideoRendererReleaseTask(this).run()

    companion object
}
