/*
 * Fetches question counts for the given categories from the state's repository.
 */
package cn.fendemex.app.viewmodel

/**
 * A null years argument is sent as an empty list.
 */
suspend fun SmartPaperState.loadQuestionCountsByCategoryIds(
    stage: Int,
    subjectId: Int,
    categoryIds: List<Int>,
    grade: Int?,
    years: List<Int>?,
) = repository.getQuestionCountsByCategories(stage, subjectId, categoryIds, grade = grade, years = years ?: emptyList())
