/*
 * Handles a subject change. It clears the version, book, chapter and knowledge selections first.
 * If a subject is set, it then loads either versions or knowledge points, keyed by the stage id
 * and subject id.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun subjectChangedEffect(
    smartPaperState: SmartPaperState,
    selectedVersion: MutableState<SmartPaperOption?>,
    selectedBook: MutableState<SmartPaperBook?>,
    selectedChapterIds: MutableState<Set<Int>>,
    selectedKnowledgeIds: MutableState<Set<Int>>,
    selectedChapterNames: MutableState<List<String>>,
    selectedKnowledgeNames: MutableState<List<String>>,
    selectedSubject: MutableState<SmartPaperOption?>,
    rangeMode: MutableState<RangeMode>,
    selectedStage: MutableState<StageOption>,
) {
    // 切换学科后重置范围选择
    resetRangeSelection(
        smartPaperState,
        selectedVersion,
        selectedBook,
        selectedChapterIds,
        selectedKnowledgeIds,
        selectedChapterNames,
        selectedKnowledgeNames,
    )
    // When no subject is set, the selections are only reset and nothing is loaded.
    selectedSubject.value?.let { subj ->
        if (rangeMode.value == RangeMode.Chapter) {
            // Chapter mode continues in steps: versionDefaultEffect picks a version and loads
            // books, then bookDefaultEffect picks a book and loads chapters.
            smartPaperState.loadVersions(selectedStage.value.id, subj.id)
        } else {
            smartPaperState.loadKnowledge(selectedStage.value.id, subj.id)
        }
    }
}
