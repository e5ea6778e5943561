/*
 * Uploads the snapshot's bytes, id and dimensions through the repository on the IO dispatcher,
 * returning the resulting PaperSnapshot.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PaperBoardSession.uploadSnapshot(data: SnapshotBytes): PaperSnapshot = withContext(Dispatchers.IO) {
    snapshotRepository.upload(data.bytes, data.id, data.width, data.height)
}
