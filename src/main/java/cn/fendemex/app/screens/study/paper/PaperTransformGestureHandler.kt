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
    if (gestureLocked.value == false) detectTransformGestures(onGesture = PaperZoomPanHandler(this, zoomScale, offsetState))
  }
}
