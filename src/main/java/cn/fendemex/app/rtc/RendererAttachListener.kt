/*
 * Records in a shared BooleanRef that the view was attached to a window; a detach leaves the flag
 * set.
 */
package cn.fendemex.app.rtc

import android.view.View
import kotlin.jvm.internal.Ref

internal class RendererAttachListener(private val attached: Ref.BooleanRef) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        attached.element = true
    }
    override fun onViewDetachedFromWindow(view: View) = Unit
}
