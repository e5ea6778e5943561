/*
 * Models one titled paper section that carries either full question objects or only their ids.
 */
package cn.fendemex.app.model

data class SmartPaperQuestionGroup(
    val title: String,
    val groupScore: String? = null,
    val questions: List<SmartPaperGeneratedQuestion> = emptyList(),
    val questionIds: List<Int> = emptyList(),
) {
    /**
     * Takes ids from questions whenever that list is non-empty; otherwise returns the stored
     * questionIds unchanged.
     */
    fun allQuestionIds(): List<Int> = when {
        questions.isNotEmpty() -> questions.map { it.questionId }
        else -> questionIds
    }
}
