package cn.fendemex.app.screens.study.paper

import app.paper.PaperSourceId
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperDisplayMode

import io.livekit.android.room.track.VideoTrack

data class PaperSource(
    val key: String,
    val label: String,
    val track: VideoTrack,
    val status: PaperBoardStatus,
    val ownerId: String,
    val mode: PaperDisplayMode,
) {
    /**
     * The key uses only ownerId and track name, so label, status and mode don't affect it.
     */
    fun toTrackKey(): PaperSourceId = PaperSourceId(ownerId, track.name)
}
