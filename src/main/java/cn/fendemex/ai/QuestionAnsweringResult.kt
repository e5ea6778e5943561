/*
 * Holds the structured outcome of a question-answering model call, from the summarized question
 * and its confusion point to a hint, knowledge points, difficulty, teacher need and a confidence
 * score.
 */
package cn.fendemex.ai

/**
 * 智能答疑模型调用结果
 */
data class QuestionAnsweringResult(
    val questionType: String,        // 问题类型
    val questionContent: String,     // 总结好的问题内容
    val confusionPoint: String,      // 困惑点描述
    val hint: String,                // 提示
    val knowledgePoints: List<String>,// 涉及的知识点
    val difficulty: QuestionDifficulty,
    val needTeacher: Boolean,        // 是否需要老师介入
    val confidence: Float            // 置信度
){
    companion object {
        /**
         * Builds a fallback result that puts the given reason in confusionPoint, leaves the text
         * fields and knowledge points empty, and sets difficulty UNCLEAR, confidence 0 and
         * needTeacher false.
         */
        fun unclear(reason: String): QuestionAnsweringResult {
            return QuestionAnsweringResult(
                questionType = "未知",
                questionContent = "",
                confusionPoint = reason,
                hint = "",
                knowledgePoints = emptyList(),
                difficulty = QuestionDifficulty.UNCLEAR,
                needTeacher = false,
                confidence = 0f
            )
        }
    }
}
