/*
 * Groups sections under one title; the total adds up each group's allQuestionIds sizes.
 */
package cn.fendemex.app.model

data class SmartPaperResult(
    val title: String,
    val groups: List<SmartPaperQuestionGroup>,
) {
    val totalQuestionCount: Int
        get() = groups.sumOf { group -> group.allQuestionIds().size }
}
