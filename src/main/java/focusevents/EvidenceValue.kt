package focusevents

/**
 * A focus-evidence event; every event carries its metadata.
 */
sealed interface EvidenceValue {
    val metadata: FocusEventMetadata
}
