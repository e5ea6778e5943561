package pagequality

import cn.fendemex.studyobserver.quality.PageQualityIssue

/**
 * Outcome of PageQualityGate.assess: the page is usable, or the first issue found.
 */
sealed interface PageQualityResult

object Accepted : PageQualityResult {
    override fun toString(): String = "Accepted"
}

data class Rejected(val issue: PageQualityIssue) : PageQualityResult
