/*
 * Pairs an option label with its content text for one generated question.
 */
package cn.fendemex.app.model

data class SmartPaperQuestionOption(
    val label: String,
    val content: String,
)
