/*
 * Packs two transform animation steps, which share a captured scope and Long, with `a` choosing
 * which one runs.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Transform animation step for animateBy and animatePanBy; `a` selects which one.
class y_2(
    @JvmField val d: Serializable?,
    @JvmField val b: TransformScope?,
    @JvmField val c: Long,
    @JvmField val a: Int
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (a) {
            // The captured Ref is cast to an ObjectRef for id 0 and to a LongRef otherwise.
            0 -> return `TransformableStateKt$animateBy$4`.a(d as Ref.ObjectRef<Any?>?, b, c, p1 as AnimationScope?)
            else -> return `TransformableStateKt$animatePanBy$3`.a(d as Ref.LongRef?, b, c, p1 as AnimationScope?)
        }
    }
}
