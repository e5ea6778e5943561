/*
 * Outcome of a face check; MlKitFaceBlocker gives UNCERTAIN for a missing image.
 */
package cn.fendemex.studyobserver.privacy

enum class FaceCheckResult {
    CLEAR,
    DETECTED,
    UNCERTAIN,
}
