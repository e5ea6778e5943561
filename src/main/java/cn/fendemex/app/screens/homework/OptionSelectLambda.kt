/*
 * Resets everything that depends on the chosen option before asking for new books. The id set and
 * book list become empty collections, not null, while the result becomes null. A
 * non-SmartPaperOption argument throws ClassCastException before any state changes.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.SmartPaperState

/** Selects a paper option, clears the dependent selections and loads the option's books. */
class OptionSelectLambda(
    private val state: SmartPaperState,
    private val selectedOption: MutableState<Any?>,
    private val selectedResult: MutableState<Any?>,
    private val selectedIds: MutableState<Any?>,
    private val selectedBooks: MutableState<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val smartPaperOption = p1 as SmartPaperOption
        selectedOption.value = smartPaperOption
        selectedResult.value = null
        selectedIds.value = emptySet<Any?>()
        selectedBooks.value = emptyList<Any?>()
        // Runs before loadBooks, after all selections are cleared.
        cancelPaperGeneration(state)
        state.loadBooks(smartPaperOption.id)
        return Unit
    }
}
