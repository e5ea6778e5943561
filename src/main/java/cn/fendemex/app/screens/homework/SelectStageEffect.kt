/*
 * Resets the choices that depend on the stage when it changes. The scene becomes the stage's first
 * exam type and the subject is cleared. resetRangeSelection clears the version, book, chapters and
 * knowledge points, and then subjects for the new stage are requested.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.SmartPaperBook
import cn.fendemex.app.model.SmartPaperOption
import cn.fendemex.app.viewmodel.SmartPaperState

internal fun selectStageEffect(
    smartPaperState: SmartPaperState,
    selectedStage: MutableState<StageOption>,
    selectedScene: MutableState<SceneOption?>,
    selectedSubject: MutableState<SmartPaperOption?>,
    selectedVersion: MutableState<SmartPaperOption?>,
    selectedBook: MutableState<SmartPaperBook?>,
    selectedChapterIds: MutableState<Set<Int>>,
    selectedKnowledgeIds: MutableState<Set<Int>>,
    selectedChapterNames: MutableState<List<String>>,
    selectedKnowledgeNames: MutableState<List<String>>,
) {
    // This relies on examTypesFor returning at least one option, because first() throws on an
    // empty list.
    selectedScene.value = examTypesFor(selectedStage.value).first()    // 阶段变化时重置场景
    // Left null so subjectDefaultEffect can pick the first subject once the new list arrives.
    selectedSubject.value = null
    resetRangeSelection(
        smartPaperState,
        selectedVersion,
        selectedBook,
        selectedChapterIds,
        selectedKnowledgeIds,
        selectedChapterNames,
        selectedKnowledgeNames,
    )
    smartPaperState.loadSubjects(selectedStage.value.id)
}
