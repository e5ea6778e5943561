package androidx.compose.runtime.snapshots

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Small shared helpers that several screens call: rounded backgrounds and clips, spacers, builders. */
object c_2 {
    /** [modifier] with a [color] background rounded by [corner] dp. */
    @JvmStatic
    fun f(corner: Float, modifier: Modifier, color: Color): Modifier =
        modifier.background(color, RoundedCornerShape(corner.dp))

    @JvmStatic
    fun f(corner: Int, modifier: Modifier, color: Color): Modifier = f(corner.toFloat(), modifier, color)

    /** [modifier] clipped to corners rounded by [corner] dp. */
    @JvmStatic
    fun g(modifier: Modifier, corner: Float): Modifier = modifier.clip(RoundedCornerShape(corner.dp))

    @JvmStatic
    fun g(modifier: Modifier, corner: Int): Modifier = g(modifier, corner.toFloat())

    /** A vertical gap of [height] dp. */
    @JvmStatic
    @Composable
    fun w(height: Float, modifier: Modifier) {
        Spacer(modifier.height(height.dp))
    }

    /** An empty builder for the characters kept from [input]. */
    @JvmStatic
    fun u(input: String): StringBuilder = StringBuilder(input.length)

    /** [prefix] + [value] + [suffix], as a builder the caller goes on appending to. */
    @JvmStatic
    fun t(value: Long, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

    /** The capacity of a map that takes one entry per item of [items], at least [min]. */
    @JvmStatic
    fun d(items: Iterable<*>, min: Int): Int {
        val size = if (items is Collection<*>) items.size else 10
        return maxOf(if (size < 3) size + 1 else size + size / 3, min)
    }
}
