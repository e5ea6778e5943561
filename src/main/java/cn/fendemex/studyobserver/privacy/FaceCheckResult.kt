package cn.fendemex.studyobserver.privacy

/**
 * UNCERTAIN means no image was checked, unlike CLEAR, which means none found.
 */
internal enum class FaceCheckResult {
    CLEAR,
    DETECTED,
    UNCERTAIN,
}
