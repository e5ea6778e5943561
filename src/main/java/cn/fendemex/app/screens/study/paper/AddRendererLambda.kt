package cn.fendemex.app.screens.study.paper

import io.livekit.android.renderer.TextureViewRenderer

/**
 * Attaches the captured renderer to the source's track.
 */
class AddRendererLambda(private val source: PaperSource,
                        private val renderer: TextureViewRenderer) : suspend () -> Unit {
    override suspend fun invoke() {
        // Reads source.track when invoked, so the renderer joins whichever track is current then.
        source.track.addRenderer(renderer)
    }
}
