/*
 * Makes the same repository call, with the same argument handling, as
 * createSmartPaperByKnowledgeIds.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperElement

/**
 * A null years argument becomes an empty list before the call.
 */
suspend fun SmartPaperState.createSmartPaperFromKnowledgeIds(
    stage: Int,
    subjectId: Int,
    knowledgeIds: List<Int>,
    elements: List<SmartPaperElement>,
    grade: Int?,
    years: List<Int>?,
    scene: String?,
) = repository.createSmartPaperByKnowledge(stage, subjectId, knowledgeIds, elements, grade, years ?: emptyList(), scene)
