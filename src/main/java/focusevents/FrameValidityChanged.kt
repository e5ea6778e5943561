/*
 * Evidence event carrying a frame validity flag and a nullable FrameInvalidReason.
 */
package focusevents

import cn.fendemex.focusassistant.api.FrameInvalidReason

data class FrameValidityChanged(
    override val metadata: FocusEventMetadata,
    val isValid: Boolean,
    val reason: FrameInvalidReason?,
) : EvidenceValue
