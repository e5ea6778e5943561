/*
 * Kinds of study session; EXPERIENCE sessions skip camera observation entirely.
 */
package cn.fendemex.studyobserver

enum class StudySessionKind {
    EXPERIENCE,
    HOMEWORK_STUDY,
}
