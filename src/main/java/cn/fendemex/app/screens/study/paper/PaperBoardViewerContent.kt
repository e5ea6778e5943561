/*
 * Draws a paper snapshot that fills its box, and whether a video track was supplied decides what
 * is shown. With a track, the snapshot is copied with that track in place of its own and every
 * other field kept. Without one, the snapshot is drawn as it is, with the pointer overlay on top.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import io.livekit.android.room.track.VideoTrack

class PaperBoardViewerContent(
    val videoTrack: VideoTrack?,
    val session: PaperBoardSession,
    val snapshot: PaperSource,
    val liveState: MutableState<Boolean>,
) {
    @Composable
    operator fun BoxScope.invoke() {
        val track = videoTrack
        if (track != null) {
            // Show the snapshot with the live track attached.
            PaperVideoSurface(
                session,
                PaperSource(
                    snapshot.key,
                    snapshot.label,
                    track,
                    snapshot.status,
                    snapshot.ownerId,
                    snapshot.mode
                ),
                Modifier.fillMaxSize()
            )
        } else {
            PaperVideoSurface(session, snapshot, Modifier.fillMaxSize())
            // Reading liveState.value here makes this content recompose whenever it changes.
            PaperPointerOverlay(session, snapshot, "live", 620, 878, liveState.value)
        }
    }
}
