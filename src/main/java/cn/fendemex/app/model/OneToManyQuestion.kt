/*
 * Describes one question record for kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only question is required; missing text fields decode as empty strings and a missing difficulty
 * decodes as null.
 */
@Serializable
data class OneToManyQuestion(
    val question: String,
    val analysis: String = "",
    val answer: String = "",
    val subject: String = "",
    val grade: String = "",
    @SerialName("logic_ques_type_name") val questionTypeName: String = "",
    @SerialName("full_image_url") val fullImageUrl: String = "",
    @SerialName("knowledge_json") val knowledgeJson: String = "",
    val difficulty: Int? = null,
)
