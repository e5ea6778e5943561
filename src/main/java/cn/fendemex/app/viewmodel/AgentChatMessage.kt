/*
 * One immutable chat entry: a numeric id, its author role and text.
 */
package cn.fendemex.app.viewmodel

data class AgentChatMessage(
    val id: Long,
    val role: AgentChatRole,
    val content: String
)
