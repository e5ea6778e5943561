/*
 * Packs three one-argument lambda bodies over four captured values `b` to `e`, with `a` choosing
 * the body. The four-argument constructor fixes id 2 for the mouse wheel step, and the
 * five-argument constructor takes any id. Invoke casts the captures and `p1` to the chosen
 * target's parameter types.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.p1_2

// Shared one-argument lambda with four captured values; the id in `a` selects which body runs.
class g_2 : Function1<Any?, Any?> {

    @JvmField val a: Int

    @JvmField val b: Any?

    @JvmField val c: Any?

    @JvmField val d: Any?

    @JvmField val e: Any?

    constructor(ref: Ref.FloatRef?, logic: MouseWheelScrollingLogic?, scope: NestedScrollScope?, block: Function1<*, *>?) {
        // The scope is stored in `e` and the block in `d`, because branch 2 reads `e` as the
        // scroll scope and `d` as the block, in that order.
        a = 2
        this.b = ref
        this.c = logic
        this.e = scope
        this.d = block
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (a) {
            // For id 0, `p1` is a Float and must be non-null.
            0 -> return `ContentInViewNode$launchAnimation$2$1`.f(b as ContentInViewNode?, c as UpdatableAnimationState?, d as p1_2?, e as NestedScrollScope?, p1 as Float)
            1 -> return `DefaultFlingBehavior$performFling$2`.a(b as Ref.FloatRef?, c as ScrollScope?, d as Ref.FloatRef?, e as DefaultFlingBehavior?, p1 as AnimationScope?)
            else -> return MouseWheelScrollingLogic.a(b as Ref.FloatRef?, c as MouseWheelScrollingLogic?, e as NestedScrollScope?, d as Function1<Any?, Any?>?, p1 as AnimationScope?)
        }
    }

    /**
     * Values are stored in parameter order, so callers must supply them in the order the chosen
     * branch casts them.
     */
    constructor(id: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        a = id
        b = first
        c = second
        d = third
        e = fourth
    }
}
