/*
 * Supplies the smart paper screen's lazy list content as a function object: calling it adds three
 * items in a fixed order, which are compose, range and create. Several MutableState holders go to
 * more than one item, so a write in one item recomposes the others that read it. fileContentText
 * and selectedIds are plain values held from construction and change only when a new builder is
 * made.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.SmartPaperState

/**
 * shareContent and shareContentDetails reach all three items. homeworkLink and fileContentType go
 * to the first two, jsonTriedFetch to the last two, and the date-picker flags and selectedOptions
 * to the first and third. inputs and selectedTab reach only the first item, and jsonRawText only
 * the second.
 */
internal class SmartPaperLazyListBuilder(
    private val state: SmartPaperState,
    private val showDatePicker: MutableState<Boolean>,
    private val datePickerHasDueDate: MutableState<Boolean>,
    private val selectedOptions: MutableState<Set<String>>,
    private val inputs: MutableState<Map<String, String>>,
    private val selectedTab: MutableState<String>,
    private val shareContent: MutableState<String?>,
    private val shareContentDetails: MutableState<Boolean>,
    private val homeworkLink: MutableState<String?>,
    private val fileContentType: MutableState<String>,
    private val fileContentText: List<String>,
    private val jsonRawText: MutableState<String>,
    private val jsonTriedFetch: MutableState<Boolean>,
    private val selectedIds: Set<String>,
    private val showSelectionDialog: MutableState<Boolean>,
    private val currentSelection: MutableState<String?>,
    private val selectedDate: MutableState<Long?>,
    private val isSharedMode: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    /**
     * The items carry no keys, so the lazy list tells them apart by position, in the order they
     * are added here.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            HomeworkComposeContent(
                state = state,
                showDatePicker = showDatePicker,
                datePickerHasDueDate = datePickerHasDueDate,
                selectedOptions = selectedOptions,
                inputs = inputs,
                selectedTab = selectedTab,
                shareContent = shareContent,
                shareContentDetails = shareContentDetails,
                homeworkLink = homeworkLink,
                fileContentType = fileContentType
            )
        }
        // The range item reads the file text list and the JSON fetch holders alongside the sharing
        // state.
        listScope.item {
            SmartPaperRangeContent(
                fileContentText = fileContentText,
                state = state,
                jsonRawText = jsonRawText,
                jsonTriedFetch = jsonTriedFetch,
                shareContent = shareContent,
                homeworkLink = homeworkLink,
                shareContentDetails = shareContentDetails,
                fileContentType = fileContentType
            )
        }
        // The create item gets the selection, date and shared-mode holders, plus the date-picker
        // and sharing state it shares with the first item.
        listScope.item {
            SmartPaperCreateContent(
                state = state,
                selectedIds = selectedIds,
                showSelectionDialog = showSelectionDialog,
                currentSelection = currentSelection,
                selectedOptions = selectedOptions,
                selectedDate = selectedDate,
                isSharedMode = isSharedMode,
                jsonTriedFetch = jsonTriedFetch,
                showDatePicker = showDatePicker,
                shareContent = shareContent,
                datePickerHasDueDate = datePickerHasDueDate,
                shareContentDetails = shareContentDetails
            )
        }
    }
}
