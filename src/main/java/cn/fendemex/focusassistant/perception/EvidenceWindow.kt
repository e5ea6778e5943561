package cn.fendemex.focusassistant.perception

import focusevents.EvidenceValue

/**
 * The assistant's recent evidence and the time of its last emission; Long.MIN_VALUE means none
 * yet. A pause clears the evidence and keeps the last emission time as [pendingTimestamp].
 */
class EvidenceWindow {
    @JvmField val recentEvidence: MutableCollection<EvidenceValue> = ArrayDeque()
    @JvmField var lastEmittedAtMillis: Long = Long.MIN_VALUE
    @JvmField var pendingTimestamp: Long = Long.MIN_VALUE
}
