package cn.fendemex.focusassistant.perception

/**
 * What a frame analyzer needs besides the frame: the session, the frame's time and the source of
 * the evidence sequence numbers.
 */
class EvidenceExtractionRequest(
    val sessionId: String,
    val timestampMillis: Long,
    val sequenceProvider: () -> Long,
)
