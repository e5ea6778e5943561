/*
 * Packs two one-argument lambda bodies over five captured values, with `a` choosing the body: a
 * mouse wheel scroll step or an anchored-draggable companion helper.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import kotlin.jvm.internal.Ref

// Shared one-argument lambda with five captured values; the id in `a` selects which body runs.
class q_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (a) {
            // For id 0, `p1` must be a non-null Float; the other branch passes `p1` through
            // uncast.
            0 -> return `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.a(b as MouseWheelScrollingLogic?, c as Ref.ObjectRef<Any?>?, d as Ref.FloatRef?, e as ScrollingLogic?, f as Ref.BooleanRef?, p1 as Float)
            else -> return AnchoredDraggableState.Companion.h(b as Function1<Any?, Any?>?, c as Function0<Any?>?, d as AnimationSpec<Any?>?, e as DecayAnimationSpec<Any?>?, f as Function1<Any?, Any?>?, p1)
        }
    }
}
