/*
 * Suspending function object that releases a captured renderer on the main thread.
 */
package cn.fendemex.app.screens.study.paper

import io.livekit.android.renderer.TextureViewRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Releases the captured renderer on the main dispatcher.
 */
class ReleaseRendererLambda(private val renderer: TextureViewRenderer) : suspend () -> Unit {
    override suspend fun invoke() {
        // Main.immediate skips re-dispatch when already on the main thread.
        withContext(
            Dispatchers.Main.immediate
        ) { renderer.release() }
    }
}
