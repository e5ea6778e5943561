/*
 * Pairs an enabled flag with a nullable StudyObservationDisabledReason for study observation.
 */
package cn.fendemex.app.model

data class StudyObservationEligibility(
    val enabled: Boolean,
    val reason: StudyObservationDisabledReason?,
)
