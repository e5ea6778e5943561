/*
 * Evidence event for writing activity, where active defaults to true when omitted.
 */
package focusevents

data class WritingActivity(
    override val metadata: FocusEventMetadata,
    val active: Boolean = true,
) : EvidenceValue
