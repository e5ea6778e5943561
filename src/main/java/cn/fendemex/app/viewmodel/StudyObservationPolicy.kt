/*
 * Decides whether study observation is allowed, returning a disabled result tagged with the first
 * failing reason; reason is null only when enabled.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.StudyObservationDisabledReason
import cn.fendemex.app.model.StudyObservationEligibility
import cn.fendemex.app.model.StudySessionKind

fun evaluateStudyObservationEligibility(
    isStudent: Boolean,
    sessionKind: StudySessionKind
): StudyObservationEligibility = when {
    // Checked first, so a non-student in an experience session reports NOT_STUDENT, not
    // EXPERIENCE_SESSION.
    !isStudent -> StudyObservationEligibility(
        enabled = false,
        reason = StudyObservationDisabledReason.NOT_STUDENT
    )
    sessionKind == StudySessionKind.EXPERIENCE -> StudyObservationEligibility(
        enabled = false,
        reason = StudyObservationDisabledReason.EXPERIENCE_SESSION
    )
    else -> StudyObservationEligibility(enabled = true, reason = null)
}
