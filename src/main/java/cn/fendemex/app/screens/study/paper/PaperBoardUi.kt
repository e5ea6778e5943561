/*
 * Compose pieces for a drawing board's toolbar and preview area, sharing two colors declared at
 * top level. A toolbar button pairs a vector glyph with a one-line label, and its selected and
 * enabled flags set both the button colors and the glyph tint, so the two always change together.
 * Glyphs are drawn on a Canvas from coordinates given as fractions of its size, so one drawing
 * scales to any modifier size. The preview frame stacks three layers in order: an optional faint
 * texture, the caller's content, then a grid drawn over everything.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fill for a selected action, and the source of the faded tints used for the disabled selected
 * state and the preview texture.
 */
val accentColor = Color(0xFF0BAD98)
/**
 * Unselected action fill and the first color of the preview frame gradient.
 */
val paleColor = Color(0xFFEDF8F8)

/**
 * Pill button with a glyph followed by a label. When takesSemantics is true the selected flag is
 * also exposed to accessibility services; otherwise selection shows only through color.
 */
@Composable
fun PaperAction(
    text: String,
    icon: PaperIcon,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    takesSemantics: Boolean = false,
) {
    // Selected buttons invert: white content on the accent fill, while unselected ones use a
    // darker content color on the pale fill.
    val contentColor = if (selected) Color.White else Color(0xFF25776F)
    val containerColor = if (selected) accentColor else paleColor
    // heightIn keeps a touch target of at least 48dp even though the glyph and 11sp text are much
    // smaller. When disabled, a selected button keeps a 40% accent fill so it still reads as
    // selected, while content drops to 38% alpha.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 48.dp)
            .then(
                if (takesSemantics) Modifier.semantics { this.selected = selected } else Modifier
            ),
        enabled = enabled,
        shape = RoundedCornerShape(28.dp),
        colors = ButtonDefaults.textButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = if (selected) accentColor.copy(alpha = 0.40f) else paleColor,
            disabledContentColor = contentColor.copy(alpha = 0.38f),
        ),
        contentPadding = PaddingValues(horizontal = 5.dp, vertical = 6.dp),
    ) {
        // The glyph is tinted here because Canvas drawing uses the color passed in, not the
        // button's content color; the 0.38 alpha matches disabledContentColor so glyph and text
        // fade together.
        PaperGlyph(
            icon = icon,
            modifier = Modifier.size(15.dp),
            color = if (enabled) contentColor else contentColor.copy(alpha = 0.38f),
        )
        Spacer(modifier = Modifier.width(4.dp))
        // maxLines = 1 stops a long label from wrapping and making the button taller.
        Text(
            text = text,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}

/**
 * Lays actions out left to right and wraps onto a new line when they don't fit, with 6dp between
 * lines; SpaceBetween pushes the first and last items of each line to its edges.
 */
@Composable
fun PaperActionRow(content: @Composable () -> Unit) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = { content() },
    )
}

/**
 * The draw lambda is remembered with icon and color as keys, so a new lambda is built only when
 * one of them changes; icons with no branch below draw nothing.
 */
@Composable
fun PaperGlyph(
    icon: PaperIcon,
    modifier: Modifier,
    color: Color,
) {
    Canvas(
        modifier = modifier,
        onDraw = remember<DrawScope.() -> Unit>(icon, color) {
            {
                // 2dp is converted to pixels at draw time, so stroke thickness follows screen
                // density while shape coordinates follow canvas size. Example: at density 2.625 a
                // 15dp canvas is about 39.4px wide and the stroke is 5.25px.
                val stroke = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
                when (icon) {
                    // Diagonal from lower left to upper right, with a dot of radius 1.9 stroke
                    // widths at the lower-left end.
                    PaperIcon.Pen -> {
                        drawLine(color, Offset(size.width * 0.22f, size.height * 0.78f), Offset(size.width * 0.78f, size.height * 0.22f), stroke.width, StrokeCap.Round)
                        drawCircle(color, stroke.width * 1.9f, Offset(size.width * 0.22f, size.height * 0.78f))
                    }
                    // A slanted bar and a base line, both drawn 1.8 stroke widths thick.
                    PaperIcon.Eraser -> {
                        drawLine(color, Offset(size.width * 0.16f, size.height * 0.68f), Offset(size.width * 0.70f, size.height * 0.14f), stroke.width * 1.8f, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.35f, size.height * 0.87f), Offset(size.width * 0.86f, size.height * 0.87f), stroke.width * 1.8f, StrokeCap.Round)
                    }
                    PaperIcon.Undo -> {
                        // Angles run clockwise from 3 o'clock, so starting at 55 and sweeping 250
                        // degrees ends at 305 and leaves the gap on the right; the two short lines
                        // meeting at (0.16, 0.39) form an arrowhead on the left.
                        drawArc(color, 55f, 250f, false, topLeft = Offset(size.width * 0.18f, size.height * 0.24f), size = Size(size.width * 0.64f, size.height * 0.58f), style = stroke)
                        drawLine(color, Offset(size.width * 0.16f, size.height * 0.39f), Offset(size.width * 0.38f, size.height * 0.31f), stroke.width, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.16f, size.height * 0.39f), Offset(size.width * 0.25f, size.height * 0.63f), stroke.width, StrokeCap.Round)
                    }
                    PaperIcon.Redo -> {
                        // Mirror of Undo: starting at 235 puts the gap on the left, and the
                        // arrowhead point moves to x 0.84.
                        drawArc(color, 235f, 250f, false, topLeft = Offset(size.width * 0.18f, size.height * 0.24f), size = Size(size.width * 0.64f, size.height * 0.58f), style = stroke)
                        drawLine(color, Offset(size.width * 0.84f, size.height * 0.39f), Offset(size.width * 0.62f, size.height * 0.31f), stroke.width, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.84f, size.height * 0.39f), Offset(size.width * 0.75f, size.height * 0.63f), stroke.width, StrokeCap.Round)
                    }
                    // Both Clear constants draw the same X across the middle half of the canvas.
                    PaperIcon.Clear, PaperIcon.CLEAR -> {
                        drawLine(color, Offset(size.width * 0.25f, size.height * 0.25f), Offset(size.width * 0.75f, size.height * 0.75f), stroke.width, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.75f, size.height * 0.25f), Offset(size.width * 0.25f, size.height * 0.75f), stroke.width, StrokeCap.Round)
                    }
                    // Oval 0.48 by 0.32 of the canvas, centered at (0.5, 0.5), crossed by a
                    // horizontal line through its middle.
                    PaperIcon.Preview -> {
                        drawOval(color, Offset(size.width * 0.26f, size.height * 0.34f), Size(size.width * 0.48f, size.height * 0.32f), style = stroke)
                        drawLine(color, Offset(size.width * 0.24f, size.height * 0.50f), Offset(size.width * 0.76f, size.height * 0.50f), stroke.width, StrokeCap.Round)
                    }
                    // Two parallel slanted strokes crossed by two horizontal strokes at 42% and
                    // 66% of the height.
                    PaperIcon.Num -> {
                        drawLine(color, Offset(size.width * 0.55f, size.height * 0.16f), Offset(size.width * 0.24f, size.height * 0.82f), stroke.width, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.76f, size.height * 0.16f), Offset(size.width * 0.45f, size.height * 0.82f), stroke.width, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.14f, size.height * 0.42f), Offset(size.width * 0.85f, size.height * 0.42f), stroke.width, StrokeCap.Round)
                        drawLine(color, Offset(size.width * 0.15f, size.height * 0.66f), Offset(size.width * 0.76f, size.height * 0.66f), stroke.width, StrokeCap.Round)
                    }
                    else -> Unit
                }
            }
        },
    )
}

// Draws a round-capped line whose end points are given as fractions of width and height.
fun DrawScope.drawGlyphLine(
    color: Color,
    width: Float,
    height: Float,
    stroke: Stroke,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
) {
    // Example: width 40 and startX 0.25 give a start x of 10px.
    drawLine(color, Offset(width * startX, height * startY), Offset(width * endX, height * endY), stroke.width, StrokeCap.Round)
}

/**
 * Rounded, gradient-filled container; content runs in BoxScope so callers can align children,
 * which otherwise sit at the top start.
 */
@Composable
fun PaperPreviewFrame(
    modifier: Modifier,
    texture: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(brush = Brush.linearGradient(listOf(paleColor, Color(0xFFF2FBFA)))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn before content so it sits underneath: a centered 124 by 98dp canvas in the accent
        // color at 18% alpha. Its 8px inset and 14 by 16px arc are fixed pixel sizes and do not
        // scale with density.
        if (texture) {
            Canvas(modifier = Modifier.align(Alignment.Center).size(124.dp, 98.dp), onDraw = {
                val color = accentColor.copy(alpha = 0.18f)
                drawOval(color, Offset(8f, size.height * 0.28f), Size(size.width - 16f, size.height * 0.44f))
                drawCircle(color, size.width * 0.18f, Offset(size.width * 0.5f, size.height * 0.20f))
                drawArc(color, 135f, 270f, true, topLeft = Offset(size.width * 0.5f - 7f, size.height * 0.17f), size = Size(14f, 16f))
            })
        }
        // Content draws between the texture and the grid, so the grid lines stay visible on top of
        // it.
        content()
        // Splits the frame into 7 columns and 4 rows with no lines on the edges. Example: width
        // 350px gives vertical lines at 50, 100 … 300; height 200px gives horizontal lines at 50,
        // 100 and 150.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
            repeat(6) { i -> // Vertical grid lines
                val x = size.width * (i + 1) / 7f
                drawLine(Color.Black.copy(alpha = 0.055f), Offset(x, 0f), Offset(x, size.height))
            }
            repeat(3) { i -> // Horizontal grid lines
                val y = size.height * (i + 1) / 4f
                drawLine(Color.Black.copy(alpha = 0.055f), Offset(0f, y), Offset(size.width, y), strokeWidth = 1.5f)
            }
        })
    }
}
