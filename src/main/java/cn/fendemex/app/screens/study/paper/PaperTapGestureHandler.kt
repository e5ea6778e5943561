/*
 * Turns taps into normalized board points. Each tap is placed in the viewport that
 * PaperViewportFit computes from the box size, startX and startY, and the resulting fractions go
 * to boardState.point with displayParams and pageId.
 */
package cn.fendemex.app.screens.study.paper

import app.paper.PaperViewportFit
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PaperTapGestureHandler(
  private val startX: Int,
  private val startY: Int,
  private val boardState: PaperBoardSession,
  private val displayParams: PaperSource,
  private val pageId: String,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    detectTapGestures { offset ->
      // The tap is mapped into 0..1 of the image fitted into this box; taps outside it are dropped.
      val viewport = PaperViewportFit.fitViewport(size.width.toFloat(), size.height.toFloat(), startX, startY)
      // A zero-sized viewport would make the divisions below give infinity or NaN.
      if (viewport.width <= 0f || viewport.height <= 0f) return@detectTapGestures
      // Example: with viewport left 100 and width 400, a tap at x 300 gives (300 - 100) / 400 =
      // 0.5.
      val x = (offset.x - viewport.left) / viewport.width
      val y = (offset.y - viewport.top) / viewport.height
      if (x in 0f..1f && y in 0f..1f) boardState.point(displayParams, x, y, pageId)
    }
  }
}
