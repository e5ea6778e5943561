/*
 * Selects the first loaded subject when none is chosen; an existing choice is kept, and nothing
 * happens while the subject list is empty.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun subjectDefaultEffect(
    smartPaperState: SmartPaperState,
    selectedSubject: MutableState<SmartPaperOption?>,
) {
    if (selectedSubject.value == null && smartPaperState.subjects.isNotEmpty()) {
        selectedSubject.value = smartPaperState.subjects.first()
    }
}
