package cn.fendemex.focusassistant.api

/**
 * SILENT collects evidence without prompting the student; ACTIVE also prompts.
 */
enum class FocusAssistantMode {
    SILENT,
    ACTIVE,
}
