package cn.fendemex.app.screens.study.paper

import androidx.compose.runtime.MutableState
import cn.fendemex.app.ui.study.paper.PaperSnapshot

/** Hides the snapshot overlay once the snapshot is cleared. */
internal suspend fun snapshotClearEffect(
    snapshot: PaperSnapshot?, showSnapshot: MutableState<Boolean>,
) {
    // A non-null snapshot leaves the flag as is. This only hides the overlay, never shows it.
    if (snapshot == null) showSnapshot.value = false
}
