package app.paper

import cn.fendemex.app.ui.study.paper.PaperSnapshot

/** A received paper snapshot and when it arrived (elapsedRealtime). */
data class SnapshotEntry(
    val snapshot: PaperSnapshot,
    val receivedAt: Long,
) {
    val id: String get() = snapshot.id
}
