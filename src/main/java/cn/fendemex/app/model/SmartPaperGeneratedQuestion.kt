/*
 * Generated question with options; subQuestions nest the same type recursively, defaulting to
 * empty.
 */
package cn.fendemex.app.model

data class SmartPaperGeneratedQuestion(
    val questionId: Int,
    val stem: String,
    val typeName: String,
    val difficultName: String?,
    val score: Int?,
    val options: List<SmartPaperQuestionOption> = emptyList(),
    val subQuestions: List<SmartPaperGeneratedQuestion> = emptyList()
)
