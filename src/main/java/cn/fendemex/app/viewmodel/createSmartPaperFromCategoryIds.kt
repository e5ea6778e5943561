/*
 * Makes the same repository call, with the same argument handling, as
 * createSmartPaperByCategoryIds.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.SmartPaperElement

/**
 * A null years argument becomes an empty list before the call.
 */
suspend fun SmartPaperState.createSmartPaperFromCategoryIds(
    stage: Int, subjectId: Int, categoryIds: List<Int>,
    elements: List<SmartPaperElement>,
    grade: Int?, years: List<Int>?, scene: String?,
) = repository.createSmartPaperByCategories(stage, subjectId, categoryIds, elements, grade, years ?: emptyList(), scene)
