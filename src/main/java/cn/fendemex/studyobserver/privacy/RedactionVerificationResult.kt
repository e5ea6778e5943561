/*
 * Result of MlKitRedactionVerifier, where only a text-free image passes.
 */
package cn.fendemex.studyobserver.privacy

enum class RedactionVerificationResult {
    PASSED,
    UNCERTAIN,
}
