/*
 * Homework observation states; the runtime rejects frames while PAUSED, STOPPED or INACTIVE.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomObservationState {
    INACTIVE,
    OBSERVING,
    PAUSED,
    PRIVACY_BLOCKED,
    UPLOADING,
    SUBMITTED,
    RETRY_PENDING,
    DEGRADED,
    STOPPED,
}
