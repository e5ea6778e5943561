package cn.fendemex.app.screens.study

import androidx.lifecycle.Lifecycle
import cn.fendemex.app.screens.study.paper.PaperBoardSession

/**
 * The study room's lifecycle as the paper board takes it: leaving the foreground stops a running
 * local paper stream, whose camera frames stop with the app; coming back refreshes the tiles.
 */
internal fun PaperBoardSession.onLifecycleEvent(event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_STOP -> if (modeState.k()) stop()
        Lifecycle.Event.ON_START -> refreshTiles()
        else -> Unit
    }
}
