/*
 * Outcomes that onClassroomEntered returns for a classroom entry.
 */
package cn.fendemex.studyobserver

enum class SessionDecision {
    START_OBSERVATION,
    SKIP_EXPERIENCE,
    DEGRADED,
}
