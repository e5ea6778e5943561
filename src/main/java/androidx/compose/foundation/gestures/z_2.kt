/*
 * Packs two transform animation steps for rotation and zoom, which share a FloatRef, a scope and a
 * Long, with `a` choosing which one runs.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.Ref

// Transform animation step for animateRotateBy and animateZoomBy; `a` selects which one.
class z_2(
    @JvmField val b: Ref.FloatRef?,
    @JvmField val c: TransformScope?,
    @JvmField val d: Long,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    /**
     * `p1` is the animation scope handed to each step.
     */
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> return `TransformableStateKt$animateRotateBy$3`.a(b, c, d, p1 as AnimationScope?)
            else -> return `TransformableStateKt$animateZoomBy$4`.a(b, c, d, p1 as AnimationScope?)
        }
    }
}
