/*
 * Forwards a knowledge-point-based smart paper creation request to the repository held by
 * SmartPaperState.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperElement

/**
 * A null years argument is sent as an empty list.
 */
suspend fun SmartPaperState.createSmartPaperByKnowledgeIds(
    stage: Int, subjectId: Int, knowledgeIds: List<Int>,
    elements: List<SmartPaperElement>,
    grade: Int?, years: List<Int>?, scene: String?,
) = repository.createSmartPaperByKnowledge(stage, subjectId, knowledgeIds, elements, grade, years ?: emptyList(), scene)
