/*
 * Once a paper result exists while creation is flagged, clears the flag and calls onPaperCreated.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun paperCreatedEffect(
    smartPaperState: SmartPaperState,
    isCreatingPaper: MutableState<Boolean>,
    onPaperCreated: () -> Unit,
) {
    if (isCreatingPaper.value && smartPaperState.paperResult != null) {
        // The flag is reset first, so a later check with the same result does not call back again.
        isCreatingPaper.value = false
        onPaperCreated()
    }
}
