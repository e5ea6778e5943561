/*
 * Serializable response whose only field is a single integer id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateQuestionResponse(
    val id: Int
)
