/*
 * Clears the creating-paper flag once loading has ended with an error message, so creation is no
 * longer shown as pending.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun createErrorEffect(
    smartPaperState: SmartPaperState,
    isCreatingPaper: MutableState<Boolean>,
) {
    if (!smartPaperState.isLoading && smartPaperState.errorMessage != null) {
        isCreatingPaper.value = false
    }
}
