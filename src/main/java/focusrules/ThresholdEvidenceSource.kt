package focusrules

import cn.fendemex.focusassistant.state.FocusClassifierThresholds
import focusevents.EvidenceValue

/**
 * The evidence the focus classifier judges against [thresholds]: what came in, the latest piece
 * and its time. FocusAssistantActions clears it when the assistant stops.
 */
class ThresholdEvidenceSource(
    @JvmField val thresholds: FocusClassifierThresholds,
) {
    @JvmField val evidence: MutableList<EvidenceValue> = mutableListOf()
    @JvmField var lastEvidence: EvidenceValue? = null
    @JvmField var lastTimestamp: Long = 0L
}
