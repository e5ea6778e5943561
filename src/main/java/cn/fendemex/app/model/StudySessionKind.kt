/*
 * Distinguishes the two study session kinds, experience and homework study.
 */
package cn.fendemex.app.model

enum class StudySessionKind {
    EXPERIENCE,
    HOMEWORK_STUDY,
}
