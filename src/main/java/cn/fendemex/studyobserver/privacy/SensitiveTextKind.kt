/*
 * Categories that a piece of sensitive text can be assigned to.
 */
package cn.fendemex.studyobserver.privacy

/**
 * Sensitive text categories.
 */
internal enum class SensitiveTextKind {
    NAME,
    STUDENT_ID,
    SCHOOL,
    CLASS_NAME,
    OTHER_IDENTITY,
}
