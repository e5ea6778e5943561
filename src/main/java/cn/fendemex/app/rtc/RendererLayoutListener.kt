/*
 * On layout of a TextureViewRenderer, requests another layout when the view's size differs from
 * its parent's, and rebinds the renderer's surface when flagged or resized.
 */
package cn.fendemex.app.rtc

import android.view.View
import io.livekit.android.renderer.TextureViewRenderer
import kotlin.jvm.internal.Ref

internal class RendererLayoutListener(
    private val needsRebind: Ref.BooleanRef,
    private val renderer: TextureViewRenderer,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val newW = right - left
        val newH = bottom - top
        val parent = view.parent as? View
        if (parent != null && newW > 0 && newH > 0) {
            val pw = parent.width; val ph = parent.height
            // Posted so it runs after the current layout pass; for example, a 100x50 view in a
            // 100x60 parent requests one.
            if (pw > 0 && ph > 0 && (newW != pw || newH != ph)) {
                view.post { view.requestLayout() }
            }
        }

        val oldW = oldRight - oldLeft
        val oldH = oldBottom - oldTop
        // A first layout from 0x0 does not count as a size change, so only needsRebind triggers a
        // rebind then.
        val sizeChanged = oldW > 0 && oldH > 0 && (newW != oldW || newH != oldH)
        if (newW > 0 && newH > 0 && (needsRebind.element || sizeChanged)) {
            needsRebind.element = false
            // Destroys and then re-announces the surface texture at the new size; this stops if no
            // texture exists.
            val st = renderer.surfaceTexture ?: return
            renderer.onSurfaceTextureDestroyed(st)
            val recreatedSt = renderer.surfaceTexture ?: return
            renderer.onSurfaceTextureAvailable(recreatedSt, newW, newH)
        }
    }

}
