/*
 * Fetches question counts for a list of category ids from the repository, with the same stage,
 * subject, grade and years filters.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperQuestionCount

internal suspend fun SmartPaperState.loadQuestionCountsByCategories(
    stage: Int,
    subjectId: Int,
    categoryIds: List<Int>,
    grade: Int?,
    years: List<Int>,
): List<SmartPaperQuestionCount> {
    return repository.getQuestionCountsByCategories(
        stage = stage,
        subjectId = subjectId,
        categoryIds = categoryIds,
        grade = grade,
        years = years,
    )
}
