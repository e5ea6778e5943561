package cn.fendemex.focusassistant.api

/**
 * Why frames stopped counting as focus evidence.
 */
enum class FrameInvalidReason {
    PRIVACY_BLOCKED,
}
