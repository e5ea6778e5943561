package cn.fendemex.focusassistant.api

/**
 * Life cycle of the focus assistant; PAUSED returns to the state it was paused from.
 */
enum class FocusAssistantState {
    STOPPED,
    STARTING,
    SILENT,
    ACTIVE,
    PAUSED,
}
