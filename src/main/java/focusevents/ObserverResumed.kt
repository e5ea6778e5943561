/*
 * Evidence event marking an observer resume; it carries only its metadata.
 */
package focusevents

data class ObserverResumed(
    override val metadata: FocusEventMetadata,
) : EvidenceValue
