package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

// Drag callback shared by the horizontal and vertical drag detectors; `a` selects the axis.
class m_2(
    @JvmField val b: Ref.FloatRef?,
    @JvmField val a: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The second argument is unboxed to Float, so a null delta throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val change = p1 as PointerInputChange?
        val floatValue = p2 as Float
        // Id 0 means horizontal. Any other value is treated as vertical.
        when (a) {
            0 -> return `DragGestureDetectorKt$detectHorizontalDragGestures$5`.a(b, change, floatValue)
            else -> return `DragGestureDetectorKt$detectVerticalDragGestures$5`.a(b, change, floatValue)
        }
    }
}
