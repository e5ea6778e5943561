/*
 * Per-type question total, with an optional difficulty breakdown defaulting empty.
 */
package cn.fendemex.app.model

data class SmartPaperQuestionCount(
    val typeId: Int,
    val typeName: String,
    val total: Int,
    val difficultData: List<SmartPaperDifficultyCount> = emptyList()
)
