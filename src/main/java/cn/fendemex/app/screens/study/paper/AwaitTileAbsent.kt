package cn.fendemex.app.screens.study.paper

import kotlinx.coroutines.delay

// Polls until a snapshot newer than `before` shows up for the source; fails once its tile is gone.
internal suspend fun PaperBoardSession.awaitTileAbsent(source: PaperSource, before: String?) {
    while (true) {
        val id = captureState.p()[source.toTrackKey()]?.id
        // A null `before` accepts any snapshot id.
        if (id != null && id != before) return
        // Throws once the tile is removed, ending the wait as a failure.
        check(getTiles().any { it.toTrackKey() == source.toTrackKey() })
        delay(100L)
    }
}
