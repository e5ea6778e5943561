/*
 * Serializable courseware template record holding a name, an integer type, a template URL, a
 * per-question score and a question count.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CoursewareTemplate(
    val id: Int,                // 课件id
    val templateName: String,   // 模板名称
    val type: Int,
    val templateUrl: String,    // 模板地址
    val scorePerQuestion: Int,  // 评分标准
    val questionCount: Int      // 题目数量
)
