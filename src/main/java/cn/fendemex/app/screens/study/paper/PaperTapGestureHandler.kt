package cn.fendemex.app.screens.study.paper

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
  /**
   * Every tap goes to PaperPointerTapHandler with this start offset and page id.
   */
  override suspend fun PointerInputScope.invoke() {
    detectTapGestures(onTap = PaperPointerTapHandler(this, startX, startY, boardState, displayParams, pageId))
  }
}
