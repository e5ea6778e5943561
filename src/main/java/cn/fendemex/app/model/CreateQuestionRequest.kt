/*
 * Serializable request carrying user and subject integers, with optional content and url
 * defaulting to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateQuestionRequest(
    val userId: Int,
    val subject: Int,
    val content: String? = null,
    val url: String? = null
)
