/*
 * Frames expire after 24 hours and grading pages after 30 days. The bound is inclusive: a frame
 * exactly 86,400,000 ms old is expired.
 */
package cn.fendemex.studyobserver.storage

class RetentionPolicy {
    fun expired(kind: ObserverFileKind, createdAtMillis: Long, nowMillis: Long): Boolean =
        nowMillis - createdAtMillis >= if (kind == ObserverFileKind.OBSERVATION_FRAME) {
            24 * 60 * 60 * 1000L
        } else {
            30L * 24 * 60 * 60 * 1000L
        }

    companion object
}
