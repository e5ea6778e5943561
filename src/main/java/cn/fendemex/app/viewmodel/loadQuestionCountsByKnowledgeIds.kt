/*
 * Fetches per-knowledge-point question counts from the state's repository and returns them as a
 * list.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperQuestionCount

/** 加载知识点题目数量 */
suspend fun SmartPaperState.loadQuestionCountsByKnowledgeIds(
    stage: Int,
    subjectId: Int,
    knowledgeIds: List<Int>,
    grade: Int?,
    years: List<Int>?,
): List<SmartPaperQuestionCount> {
    // A null years argument becomes an empty list; grade, including null, passes through
    // unchanged.
    return repository.getQuestionCountsByKnowledge(
        stage, subjectId, knowledgeIds, grade = grade, years = years ?: emptyList(),
    )
}
