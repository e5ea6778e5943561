/*
 * Enumerates the non-null values that StudyObservationEligibility.reason can hold.
 */
package cn.fendemex.app.model

enum class StudyObservationDisabledReason {
    NOT_STUDENT,
    EXPERIENCE_SESSION,
}
