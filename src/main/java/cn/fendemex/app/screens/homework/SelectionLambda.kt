package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.SmartPaperState

class SelectionLambda(
    private val selection: MutableState<Any?>,
    private val state: SmartPaperState,
    private val type: Int
) : (Any?) -> Any? {

    /**
     * This constructor always builds type 2, the difficulty branch.
     */
    constructor(state: SmartPaperState, selection: MutableState<Any?>) : this(selection, state, 2)

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val rangeMode = p1 as RangeMode
                selection.value = rangeMode
                // Cancels any request in flight after the range changes.
                cancelPaperGeneration(state)
                Unit
            }
            1 -> {
                val str = p1 as String
                // Throws NoSuchElementException when no option has this label
                val yearRangeOption = YearRanges.first { smartPaperText(it.labelKey) == str }
                selection.value = yearRangeOption
                cancelPaperGeneration(state)
                Unit
            }
            else -> {
                val str = p1 as String
                // Throws NoSuchElementException when no option has this label
                val difficultyOption = Difficulties.first { smartPaperText(it.labelKey) == str }
                // Unlike the range branches, this stores the option's level rather than the option
                // itself, and clears the paper result instead of cancelling a request.
                selection.value = difficultyOption.level
                state.clearPaperResult()
                Unit
            }
        }
    }
}
