package cn.fendemex.app.screens.study.paper

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PaperTransformGestureHandler(
  private val gestureLocked: MutableState<Boolean>,
  private val zoomScale: MutableFloatState,
  private val offsetState: MutableState<Offset>,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    // The lock is read once when this block starts. Locking later does not stop a detector that is
    // already running.
    if (gestureLocked.value == false) detectTransformGestures { _, pan, zoom, _ ->
      // Zoom stays within 1x to 5x; at 1x the pan resets, otherwise it stays within the extra room
      // the zoomed content has on each side.
      zoomScale.floatValue = (zoomScale.floatValue * zoom).coerceIn(1f, 5f)
      val scale = zoomScale.floatValue
      offsetState.value = if (scale == 1f) Offset.Zero else Offset(
        (offsetState.value.x + pan.x).coerceIn((scale - 1f) * -size.width / 2f, (scale - 1f) * size.width / 2f),
        (offsetState.value.y + pan.y).coerceIn((scale - 1f) * -size.height / 2f, (scale - 1f) * size.height / 2f),
      )
    }
  }
}
