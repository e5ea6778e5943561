/*
 * Sealed event kinds, so a when can exhaustively handle text chunks, completion, errors and
 * ignored events.
 */
package cn.fendemex.app.model

sealed interface AgentStreamEvent {
    data class TextDelta(val text: String) : AgentStreamEvent
    data object Done : AgentStreamEvent
    data class Error(val message: String) : AgentStreamEvent
    data object Ignored : AgentStreamEvent
}
