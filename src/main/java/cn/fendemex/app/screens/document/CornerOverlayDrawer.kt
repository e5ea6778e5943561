/*
 * Draws a detected document outline over a canvas as a closed four-sided path with a dot at each
 * corner. Corner coordinates arrive in preview pixels and are mapped onto the canvas by one
 * uniform scale plus centring offsets, the same fit-centre placement as a letterboxed image. The
 * outline uses one colour when `detected` is true and another when it is false.
 */
package cn.fendemex.app.screens.document

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import cn.fendemex.image.DocumentCorners

internal class CornerOverlayDrawer(
    internal val previewWidth: Int,
    internal val previewHeight: Int,
    internal val corners: DocumentCorners,
    internal val detected: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Taking the smaller ratio keeps the whole preview inside the canvas. For example, a
        // 1000×500 preview on a 500×500 canvas gives scale 0.5 and a drawn size of 500×250, so
        // offsetY is 125 and the corner (1000, 500) lands at (500, 375).
        val scale = minOf(scope.size.width / previewWidth.toFloat(), scope.size.height / previewHeight.toFloat())
        val drawWidth = previewWidth * scale
        val drawHeight = previewHeight * scale
        val offsetX = (scope.size.width - drawWidth) / 2f
        val offsetY = (scope.size.height - drawHeight) / 2f

        fun scaledOffset(x: Float, y: Float) = Offset(
            x = offsetX + x * scale,
            y = offsetY + y * scale
        )

        val points = listOf(
            scaledOffset(corners.topLeft.x, corners.topLeft.y),
            scaledOffset(corners.topRight.x, corners.topRight.y),
            scaledOffset(corners.bottomRight.x, corners.bottomRight.y),
            scaledOffset(corners.bottomLeft.x, corners.bottomLeft.y)
        )

        // The corners are joined in the order top-left, top-right, bottom-right, bottom-left, and
        // close() adds the final edge back to top-left.
        val path = Path().apply {
            moveTo(points[0].x, points[0].y)
            points.drop(1).forEach { lineTo(it.x, it.y) }
            close()
        }
        val color = if (detected) Color(0xFF00E676) else Color(0xFFFFC107)
        scope.drawPath(path, color = color, style = Stroke(width = 5f))
        points.forEach { point ->
            scope.drawCircle(color, radius = 8f, center = point)
        }
    }
}
