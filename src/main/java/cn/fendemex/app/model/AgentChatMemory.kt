/*
 * Serializable pair of strings, thread and resource, with no defaults, so both are required.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentChatMemory(
    val thread: String,
    val resource: String
)
