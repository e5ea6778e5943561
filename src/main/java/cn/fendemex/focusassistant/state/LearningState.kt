/*
 * Lists five learning states, from an invalid frame to a phone state pending confirmation.
 */
package cn.fendemex.focusassistant.state

enum class LearningState {
    INVALID_FRAME,
    WRITING,
    LEARNING_UNCERTAIN,
    AWAY,
    PHONE_PENDING_CONFIRMATION
}
