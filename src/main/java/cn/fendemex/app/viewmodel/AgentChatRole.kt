/*
 * Two roles a chat message can have: user or assistant.
 */
package cn.fendemex.app.viewmodel

enum class AgentChatRole {
    USER,
    ASSISTANT
}
