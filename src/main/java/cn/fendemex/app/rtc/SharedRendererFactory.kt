package cn.fendemex.app.rtc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.fendemex.app.rtccommon.CallViewModel
import io.livekit.android.renderer.TextureViewRenderer
import kotlin.jvm.internal.Ref

/**
 * AndroidView factory of a participant's video surface. A holder that already has a renderer (the
 * tile moved) gives it again, taken out of its old parent; otherwise a new renderer is made,
 * initialised for the room, and kept in the holder.
 */
internal class SharedRendererFactory(
    private val holder: SharedVideoRendererHolder,
    private val callViewModel: CallViewModel,
    private val mirror: Boolean,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        val renderer =
            holder.renderer?.also { (it.parent as? ViewGroup)?.removeView(it) }
                ?: TextureViewRenderer(context).also {
                    callViewModel.room.initVideoRenderer(it)
                    // Once attached, the next layout with a size re-announces the surface.
                    val needsRebind = Ref.BooleanRef()
                    it.addOnAttachStateChangeListener(RendererAttachListener(needsRebind))
                    it.addOnLayoutChangeListener(RendererLayoutListener(needsRebind, it))
                    holder.renderer = it
                }
        renderer.setMirror(mirror)
        return renderer
    }
}
