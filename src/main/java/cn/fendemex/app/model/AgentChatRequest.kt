/*
 * Serializable bundle of an ordered message list plus one AgentChatMemory instance.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentChatRequest(
    val messages: List<AgentChatRequestMessage>,
    val memory: AgentChatMemory
)
