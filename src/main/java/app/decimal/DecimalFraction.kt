/*
 * Holds a decimal number as an integer mantissa scaled by ten to the minus scale, so mantissa 125
 * with scale 2 is 1.25. Comparison and equality rescale both sides to the larger scale and compare
 * the integers. Rescaling reads its factors from PowersOfTen.powers.
 */
package app.decimal

class DecimalFraction(
    val mantissa: Int,
    val scale: Int,
) : Comparable<DecimalFraction> {
    init {
        // A negative scale is rejected at construction.
        require(scale >= 0) { "Digits must be non-negative, but was $scale" }
    }

    /**
     * Returns integral value that is scaled to a specified [scale].
     * No rounding is performed, all additional fractional part is discarded.
     */
    fun valueAtScale(scale: Int): Int =
        when {
            scale == this.scale -> mantissa
            // Mantissa 125 at scale 2 gives 12500 at scale 4 and 12 at scale 1; integer division
            // drops digits toward zero, so -125 gives -12.
            scale > this.scale -> mantissa * PowersOfTen.powers.get(scale - this.scale)
            else -> mantissa / PowersOfTen.powers.get(this.scale - scale)
        }

    override fun compareTo(other: DecimalFraction): Int {
        val maxScale = maxOf(scale, other.scale)
        // 1.5 (15, scale 1) and 1.50 (150, scale 2) both become 150 at scale 2 and compare as
        // equal.
        return valueAtScale(maxScale).compareTo(other.valueAtScale(maxScale))
    }

    override fun equals(other: Any?): Boolean {
        if (other is DecimalFraction) {
            val maxScale = maxOf(scale, other.scale)
            return valueAtScale(maxScale).compareTo(other.valueAtScale(maxScale)) == 0
        }
        return false
    }

    override fun hashCode(): Int {
        // Throwing here keeps instances out of hash-based maps and sets, since values equal under
        // equals could carry different fields.
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val factor = PowersOfTen.powers.get(scale)
        val magnitude = kotlin.math.abs(mantissa.toLong())
        // Mantissa -5 at scale 2: factor 100, magnitude 5, giving 0 and "105" with the leading 1
        // removed, so "-0.05"; at scale 0 the fraction is empty and 12 prints as "12.".
        return (if (mantissa < 0) "-" else "") +
            (magnitude / factor).toString() +
            "." +
            ((magnitude % factor + factor).toString()).removePrefix("1")
    }
}
