/*
 * Evidence event marking an observer pause; it carries only its metadata.
 */
package focusevents

data class ObserverPaused(
    override val metadata: FocusEventMetadata,
) : EvidenceValue
