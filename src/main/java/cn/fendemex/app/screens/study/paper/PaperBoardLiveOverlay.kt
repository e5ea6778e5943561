package cn.fendemex.app.screens.study.paper

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Live board layer: video surface, pointer overlay and a full-size click target on top.
internal fun PaperBoardLiveOverlay(
  displayParams: PaperSource,
  boardState: PaperBoardSession,
  onLiveClick: () -> Unit,
): @Composable BoxScope.() -> Unit = {
  val fillMax = Modifier.fillMaxSize()
  PaperVideoSurface(boardState, displayParams, fillMax)
  PaperPointerOverlay(boardState, displayParams, "live", 620, 878, false)
  Box(Modifier.fillMaxSize().clickable(onClick = onLiveClick))
}
