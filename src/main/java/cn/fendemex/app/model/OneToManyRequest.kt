/*
 * Describes a request body that pairs a question image URL with optional subject, grade and
 * question text, using snake_case JSON keys where @SerialName is given.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no default, question_image_url must be present when decoding, while the other fields fall
 * back to null.
 */
@Serializable
data class OneToManyRequest(
    @SerialName("question_image_url") val questionImageUrl: String,
    val subject: String? = null,
    val grade: String? = null,
    @SerialName("question_text") val questionText: String? = null,
)
