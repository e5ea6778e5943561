/*
 * Stage of a page snapshot, published through PageTracker.pageState.
 */
package cn.fendemex.studyobserver.page

enum class PageCaptureState {
    NO_PAGE,
    TRACKING,
    WAITING_FOR_STABILITY,
    CAPTURING,
    UPLOADING,
    GRADING,
    RETRY_PENDING,
    GRADED,
    INVALID,
}
