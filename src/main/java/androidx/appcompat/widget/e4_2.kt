package androidx.appcompat.widget

/**
 * The focus assistant's store (the project's own logic under a short name; the study room builds
 * it in StudyFeatureCoordinator and FocusAssistantActions starts, pauses and resets it).
 * [a_4] the assistant state flow, [b] its mode, [c] the state a pause returns to, [d] the
 * classifier thresholds, [e] the threshold evidence source, [f] the emitted evidence and [g] the
 * evidence window, null until one is opened.
 */
class e4_2 {
    @JvmField var a_4: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
}
