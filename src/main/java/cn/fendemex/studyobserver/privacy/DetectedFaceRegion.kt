package cn.fendemex.studyobserver.privacy

/**
 * One face found in a frame; any face blocks the frame, so only its tracking id is kept.
 */
internal data class DetectedFaceRegion(
    val trackingId: Int?,
)
