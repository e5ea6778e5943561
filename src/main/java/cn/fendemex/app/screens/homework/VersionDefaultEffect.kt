/*
 * In chapter mode with no version chosen, selects the first available version and requests its
 * books, which bookDefaultEffect can then default from.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun versionDefaultEffect(
    smartPaperState: SmartPaperState,
    rangeMode: MutableState<RangeMode>,
    selectedVersion: MutableState<SmartPaperOption?>,
) {
    // Skipped outside chapter mode, where subjectChangedEffect loads knowledge instead of
    // versions.
    if (rangeMode.value == RangeMode.Chapter &&
        selectedVersion.value == null && smartPaperState.versions.isNotEmpty()
    ) {
        val v = smartPaperState.versions.first()
        selectedVersion.value = v
        smartPaperState.loadBooks(v.id)
    }
}
