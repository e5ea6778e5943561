/*
 * Acts as the click handler that validates the smart-paper form and starts paper generation. It
 * reads MutableState holders owned by the caller. On a validation failure it only sets
 * errorMessage. Otherwise it clears the previous result on SmartPaperState, sets generating, and
 * sends either a chapter-based or a knowledge-point-based request.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.SmartPaperState

/**
 * selectedRanges is a plain Set fixed at construction, while every MutableState field is read only
 * when invoke runs.
 */
internal class SmartPaperCreateAction(
    private val selectedRanges: Set<String>,
    private val state: SmartPaperState,
    private val selectedSubject: MutableState<SmartPaperOption?>,
    private val errorMessage: MutableState<String?>,
    private val generating: MutableState<Boolean>,
    private val rangeMode: MutableState<RangeMode>,
    private val selectedBook: MutableState<StageOption>,
    private val chapterIds: MutableState<Set<String>>,
    private val questionCount: MutableState<Int>,
    private val difficulty: MutableState<YearPreset>,
    private val settings: MutableState<SceneOption>,
    private val knowledgeIds: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        // The subject check runs before the range check, so when both are missing only the subject
        // message appears. Returning early leaves the old result and generating untouched.
        when {
            selectedSubject.value == null -> {
                errorMessage.value = smartPaperText("select_subject")
                return
            }

            selectedRanges.isEmpty() -> {
                errorMessage.value = smartPaperText("select_range")
                return
            }
        }
        state.clearPaperResult()
        generating.value = true
        selectedSubject.value?.let { subject ->
            when (rangeMode.value) {
                RangeMode.Chapter -> state.createSmartPaperFromCategories(
                    phaseId = selectedBook.value.id,
                    subjectId = subject.id,
                    bookCategoryIds = chapterIds.value.toList(),
                    count = questionCount.value,
                    years = recentYears(difficulty.value),
                    scene = settings.value.apiValue,
                )

                else -> state.createSmartPaperFromKnowledge(
                    phaseId = selectedBook.value.id,
                    subjectId = subject.id,
                    knowledgePointIds = knowledgeIds.value.toList(),
                    count = questionCount.value,
                    years = recentYears(difficulty.value),
                    scene = settings.value.apiValue,
                )
            }
        }
    }
}
