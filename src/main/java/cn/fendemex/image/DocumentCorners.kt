/*
 * Holds the four corner points of a detected page in pixel coordinates, declared clockwise from
 * top left. From them it derives a portrait or landscape guess using averaged side lengths, and
 * the same corners scaled into image fractions as a flat array.
 */
package cn.fendemex.image

import android.graphics.PointF

data class DocumentCorners(
    val topLeft: PointF,
    val topRight: PointF,
    val bottomRight: PointF,
    val bottomLeft: PointF,
) {
    internal fun rotation(): DocumentRotation {
        val topWidth = distance(topLeft, topRight)
        val bottomWidth = distance(bottomLeft, bottomRight)
        val leftHeight = distance(topLeft, bottomLeft)
        val rightHeight = distance(topRight, bottomRight)
        val averageWidth = (topWidth + bottomWidth) / 2f
        val averageHeight = (leftHeight + rightHeight) / 2f

        // Averaging opposite sides lets a tilted quad compare fairly. For example,
        // (0,0),(300,0),(300,400),(0,400) gives 300 against 400, so PORTRAIT, and a square also
        // falls to PORTRAIT. Since hypot is never negative, UNKNOWN catches only collapsed shapes.
        return when {
            averageWidth <= 0f || averageHeight <= 0f -> DocumentRotation.UNKNOWN
            averageWidth > averageHeight            -> DocumentRotation.LANDSCAPE
            else                                    -> DocumentRotation.PORTRAIT
        }
    }

    /**
     * Values come out as x,y pairs in the order TL, TR, BR, BL, so x=540 in a width of 1080
     * becomes 0.5. Float division means a zero width or height gives non-finite values rather than
     * an exception.
     */
    internal fun toNormalizedArray(width: Int, height: Int): FloatArray {
        return floatArrayOf(
            topLeft.x / width,
            topLeft.y / height,
            topRight.x / width,
            topRight.y / height,
            bottomRight.x / width,
            bottomRight.y / height,
            bottomLeft.x / width,
            bottomLeft.y / height,
        )
    }
}

/** Euclidean distance between two points, in their own units (pixels here). */
internal fun distance(a: PointF, b: PointF): Float = kotlin.math.hypot(b.x - a.x, b.y - a.y)
