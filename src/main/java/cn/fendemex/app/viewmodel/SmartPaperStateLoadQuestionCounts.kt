/*
 * Fetches question counts for a list of knowledge ids from the state's repository, filtered by
 * stage, subject, grade and years.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperQuestionCount

internal suspend fun SmartPaperState.loadQuestionCounts(
    stage: Int,
    subjectId: Int,
    knowledgeIds: List<Int>,
    grade: Int?,
    years: List<Int>,
): List<SmartPaperQuestionCount> {
    // A null grade is forwarded unchanged.
    return repository.getQuestionCountsByKnowledge(
        stage = stage,
        subjectId = subjectId,
        knowledgeIds = knowledgeIds,
        grade = grade,
        years = years,
    )
}
