/*
 * Packs three one-argument lambda bodies that share a captured float `b` and two captured objects
 * `c` and `d`, with `a` choosing the body. The first constructor fixes id 0 for the
 * animation-state step, and the second takes the id explicitly. Each invoke casts the captures and
 * `p1` to the chosen target's types and returns its result.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Ref

// Shared one-argument lambda with a captured float; the id in `a` selects which body runs.
class a0_2 : Function1<Any?, Any?> {

    /**
     * Id 0 selects the animation-state step, 1 the lazy layout scroll step, and any other value
     * the cursor handle drawing.
     */
    @JvmField val a: Int

    /**
     * The captured float is passed second for id 0 and first for the other ids.
     */
    @JvmField val b: Float

    @JvmField val c: Any?

    @JvmField val d: Any?

    constructor(state: UpdatableAnimationState?, value: Float, block: Function1<*, *>?) {
        a = 0
        this.c = state
        this.b = value
        this.d = block
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (a) {
            // `p1` is cast to a non-null Long, so a null argument throws here.
            0 -> return UpdatableAnimationState.b(c as UpdatableAnimationState?, b, d as Function1<Any?, Any?>?, p1 as Long)
            1 -> return LazyLayoutScrollScopeKt.b(b, c as Ref.FloatRef?, d as LazyLayoutScrollScope?, p1 as AnimationScope?)
            else -> return AndroidCursorHandle_androidKt.a(b, c as ImageBitmap?, d as ColorFilter?, p1 as ContentDrawScope?)
        }
    }

    /**
     * This is the general constructor; the float, the two objects and the id are stored as given.
     */
    constructor(value: Float, first: Any?, second: Any?, id: Int) {
        a = id
        b = value
        c = first
        d = second
    }
}
