package cn.fendemex.app.screens.study.paper

import io.livekit.android.renderer.TextureViewRenderer

/**
 * Detaches the captured renderer from the source's track.
 */
class RemoveRendererLambda(private val source: PaperSource,
                           private val renderer: TextureViewRenderer) : suspend () -> Unit {
    override suspend fun invoke() {
        // Reads source.track when invoked, so removal targets the track held at that moment.
        source.track.removeRenderer(renderer)
    }
}
