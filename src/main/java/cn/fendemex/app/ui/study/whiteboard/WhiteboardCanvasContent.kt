/*
 * Draws a whiteboard page: an optional background image at the bottom, then every stroke in state
 * scaled to the canvas, and, when drawing is allowed, turns touch gestures into controller calls.
 * Touch positions are divided by the canvas size, so the controller receives fractions, and
 * drawing multiplies them back, which keeps ink aligned when the canvas resizes. The pen calls
 * beginStroke, then addPoint for the first point, addPoint for each move, and endStroke once all
 * pointers lift. The eraser calls eraseAt for the down and for each move.
 */
package cn.fendemex.app.ui.study.whiteboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import cn.fendemex.app.Localization
import cn.fendemex.app.components.PlatformNetworkImage
import cn.fendemex.app.components.PlatformNetworkImageWithStates

@Composable
internal fun BoxScope.WhiteboardCanvasContent(
    state: WhiteboardState,
    drawingEnabled: Boolean,
    controller: WhiteboardController,
    inkRevision: MutableIntState,
    selectedTool: MutableState<WhiteboardTool>,
    strokeColor: MutableState<Long>,
    strokeWidth: MutableState<Float>,
) {
    // Without a page the background loads plainly. With a page it also gets an error state whose
    // retry bumps inkRevision.
    state.backgroundUrl?.let { background ->
        if (state.page == null) {
            PlatformNetworkImage(background, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        } else {
            // Changing the URL or inkRevision disposes and recreates the image inside this key, so
            // a retry tap or a new ink revision starts a fresh load.
            key(background, inkRevision.intValue) {
                PlatformNetworkImageWithStates(
                    url = background,
                    contentDescription = Localization.translate("paper_board.ink_preview"),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    error = { Box(Modifier.fillMaxSize()) { ImageFailedOverlay(inkRevision) } },
                )
            }
        }
    }
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .testTag("whiteboard-drawing")
            .then(
                if (drawingEnabled && state.canDraw()) {
                    // These keys restart the gesture coroutine when the tool, color, width, page
                    // id or draw permission changes, so a new gesture never runs with stale
                    // settings.
                    Modifier.pointerInput(selectedTool.value, strokeColor.value, strokeWidth.value, state.page?.id, state.canDraw()) {
                        awaitEachGesture {
                            val down = awaitFirstDown()
                            if (selectedTool.value == WhiteboardTool.ERASER) {
                                // Coordinates become fractions of the canvas: a down at (150, 300)
                                // on a 600 by 1200 canvas erases at (0.25, 0.25), with the same
                                // 0.04f passed on every call.
                                controller.eraseAt(down.position.x / size.width, down.position.y / size.height, 0.04f)
                                do {
                                    val event = awaitPointerEvent()
                                    // Only the pointer that began the gesture is tracked, but the
                                    // loop runs until no pointer is pressed, so a second finger
                                    // prolongs the gesture without adding points.
                                    val change = event.changes.firstOrNull { it.id == down.id || it == down }
                                    if (change != null) controller.eraseAt(change.position.x / size.width, change.position.y / size.height, 0.04f)
                                } while (event.changes.any { it.pressed })
                            } else {
                                controller.beginStroke(strokeColor.value, strokeWidth.value)
                                // Only the first point passes true; later moves use addPoint's
                                // default third argument.
                                controller.addPoint(down.position.x / size.width, down.position.y / size.height, true)
                                do {
                                    val event = awaitPointerEvent()
                                    val change = event.changes.firstOrNull { it.id == down.id || it == down }
                                    if (change != null) controller.addPoint(change.position.x / size.width, change.position.y / size.height)
                                } while (event.changes.any { it.pressed })
                                // Lifting the last pointer ends the stroke, flushing its points.
                                controller.endStroke()
                            }
                        }
                    }
                } else Modifier,
            ),
    ) {
        // Point coordinates and stroke widths are fractions of the canvas size.
        state.strokes.forEach { stroke ->
            if (stroke.points.size == 1) {
                // A one-point stroke, such as a tap, is drawn as a filled dot whose diameter
                // equals the stroke width: width 0.01 on a 500 px wide canvas gives a radius of
                // 2.5 px.
                val p = stroke.points.first()
                drawCircle(
                    color = Color(stroke.color),
                    radius = size.width * stroke.width / 2f,
                    center = Offset(size.width * p.x, size.height * p.y),
                )
            } else if (stroke.points.size > 1) {
                // Strokes with no points match neither branch and draw nothing.
                val path = Path()
                stroke.points.forEachIndexed { index, p ->
                    val x = size.width * p.x
                    val y = size.height * p.y
                    // Width is scaled by the canvas width alone in both branches, so the canvas
                    // height never changes line thickness.
                    if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                // Round caps and joins smooth the ends and corners of the polyline; width 0.01 on
                // a 400 px wide canvas strokes 4 px.
                drawPath(
                    path = path,
                    color = Color(stroke.color),
                    style = Stroke(width = size.width * stroke.width, cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }
        }
    }
}
