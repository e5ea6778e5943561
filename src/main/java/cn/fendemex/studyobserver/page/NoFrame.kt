package cn.fendemex.studyobserver.page

/**
 * Still-capture result when the session is not running or has no frame yet.
 */
object NoFrame : PageObserver {
    override fun toString(): String = "NoFrame"
}
