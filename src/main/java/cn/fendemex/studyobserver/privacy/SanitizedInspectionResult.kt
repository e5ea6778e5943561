/*
 * Two-way outcome of inspecting a sanitized image: clear or uncertain.
 */
package cn.fendemex.studyobserver.privacy

internal enum class SanitizedInspectionResult {
    CLEAR,
    UNCERTAIN,
}
