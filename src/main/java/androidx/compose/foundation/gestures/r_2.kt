/*
 * Packs four two-argument scroll lambda bodies. `b` holds a Ref, which is Serializable, and `c`
 * holds a scope, with `a` choosing the body.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Shared two-argument scroll-by lambda; the id in `a` selects which body runs.
class r_2 : Function2<Any?, Any?, Any?> {

    @JvmField val a: Int

    @JvmField val c: Any?

    @JvmField val b: Serializable?

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a) {
            // Id 0 reads a FloatRef and takes two Floats, while ids 1 and 2 read a LongRef and
            // take two Offsets.
            0 -> return `ScrollExtensionsKt$animateScrollBy$2`.a(b as Ref.FloatRef?, c as ScrollScope?, p1 as Float, p2 as Float)
            1 -> return `ScrollExtensionsKt$animateScrollBy$4`.a(b as Ref.LongRef?, c as Scroll2DScope?, p1 as Offset?, p2 as Offset?)
            2 -> return `Scrollable2DKt$semanticsScrollBy$2`.a(b as Ref.LongRef?, c as NestedScrollScope?, p1 as Offset?, p2 as Offset?)
            else -> return AnchoredDraggableKt.f(c as AnchoredDragScope?, b as Ref.FloatRef?, p1 as Float, p2 as Float)
        }
    }

    constructor(serializable: Serializable?, value: Any?, id: Int) {
        a = id
        b = serializable
        c = value
    }

    /**
     * Swaps the argument order and fixes id 3, whose branch reads `c` as the drag scope and `b` as
     * the FloatRef.
     */
    constructor(scope: AnchoredDragScope?, ref: Ref.FloatRef?) : this(ref, scope, 3)
}
