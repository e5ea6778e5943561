/*
 * Reasons an image is blocked by the privacy checks.
 */
package cn.fendemex.studyobserver.privacy

internal enum class PrivacyBlockReason {
    FACE_DETECTED,
    FACE_UNCERTAIN,
    REDACTION_UNCERTAIN,
    ANALYSIS_FAILED,
}
