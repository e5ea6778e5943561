/*
 * In chapter mode with no book chosen, selects the first available book and requests its chapters.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun bookDefaultEffect(
    smartPaperState: SmartPaperState,
    rangeMode: MutableState<RangeMode>,
    selectedBook: MutableState<SmartPaperBook?>,
) {
    // Only an empty selection is filled, so a book the user already picked is not replaced.
    if (rangeMode.value == RangeMode.Chapter &&
        selectedBook.value == null && smartPaperState.books.isNotEmpty()
    ) {
        val b = smartPaperState.books.first()
        selectedBook.value = b
        smartPaperState.loadChapters(b.id)
    }
}
