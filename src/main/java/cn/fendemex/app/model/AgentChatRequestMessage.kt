/*
 * Serializable chat message that pairs a role string with its text content.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentChatRequestMessage(
    val role: String,
    val content: String,
)
