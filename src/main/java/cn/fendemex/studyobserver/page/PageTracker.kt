/*
 * Holds the page-tracking state that CaptureCoordinator reads and writes: the published snapshot,
 * the committed and pending fingerprints, and the single pending capture. beginWaitingForPage
 * starts or restarts a stability wait. onFrameFingerprint turns a wait of at least
 * PROCESSING_BACKOFF_MILLIS into a PendingCapture. markWaitingForStability resets the tracker
 * after a failed or dropped capture. Callers guard the plain fields by locking the tracker, and
 * @Synchronized on markWaitingForStability uses that same monitor.
 */
package cn.fendemex.studyobserver.page

import kotlinx.coroutines.flow.MutableStateFlow

class PageTracker {

    // ========== 页面状态 ==========
    val pageState: MutableStateFlow<PageSnapshot> = MutableStateFlow(PageSnapshot(PageCaptureState.NO_PAGE, 0L, 0))
    /**
     * Starts at 1 and is consumed by each new page in beginWaitingForPage, so successive new
     * snapshots take 1, 2, 3.
     */
    var revisionCounter = 1L

    // ========== 页面签名跟踪 ==========
    var currentFingerprint: String? = null
    var pendingFingerprint: String? = null
    var lastChangeMillis: Long? = null
    /**
     * Set while a still is in review, and blocks scheduling another until delivery or
     * markWaitingForStability clears it.
     */
    var alreadyCaptured = false

    // ========== 抓拍审核 ==========
    /**
     * 抓拍调度由 [onFrameFingerprint] 把守。
     */
    @Volatile
    var pendingReview: PendingCapture? = null

    // ========== 公开 API ==========

    fun onFrameFingerprint(timestamp: Long, fingerprint: String) {
        // A frame matching the committed page schedules nothing, whether it is equal or within 12
        // differing bits read as hex. For example, "a0" and "a3" differ by 2 bits.
        val captured = currentFingerprint
        if (captured != null) {
            if (captured == fingerprint) return
            hammingDistance(captured, fingerprint)
                ?.takeIf { it <= 12 }
                ?.let { return }
        }
        val changedAt = lastChangeMillis
        // A capture is scheduled once the candidate has been unchanged for 4000 ms, for example a
        // change at 10000 and a frame at 14000. It is scheduled only when none is pending or in
        // review.
        if (
            changedAt != null &&
            timestamp - changedAt >= PROCESSING_BACKOFF_MILLIS &&
            pendingReview == null &&
            !alreadyCaptured
        ) {
            val current = pageState.value
            // The capture targets the next version of the current snapshot.
            pendingReview = PendingCapture(current.pageId, current.version + 1)
        }
    }

    @Synchronized
    fun markWaitingForStability(timestamp: Long) {
        alreadyCaptured = false
        lastChangeMillis = timestamp
        pageState.value =
            PageSnapshot.copy(pageState.value, PageCaptureState.WAITING_FOR_STABILITY, 0, 4)
    }

    fun beginWaitingForPage(timestamp: Long, fingerprint: String, newPage: Boolean) {
        val snapshot = pageState.value
        // A new page gets a fresh snapshot built from revisionCounter; otherwise the current
        // snapshot is copied with its state set to WAITING_FOR_STABILITY.
        val next = if (newPage) {
            PageSnapshot(PageCaptureState.WAITING_FOR_STABILITY, revisionCounter++, 0)
        } else {
            PageSnapshot.copy(snapshot, PageCaptureState.WAITING_FOR_STABILITY, 0, 4)
        }
        pageState.value = next
        pendingFingerprint = fingerprint
        lastChangeMillis = timestamp
    }

    // ========== 哈希工具 ==========

    private fun hammingDistance(a: String, b: String): Int? {
        // Returns null for unequal or empty strings or any non-hex character, and callers treat
        // null as no match. Each position adds the set bits of the XOR of its two digits, so 'f'
        // against '0' adds 4.
        if (a.length != b.length || a.isEmpty()) return null
        return a.indices.sumOf {
            val left = a[it].digitToIntOrNull(16) ?: return null
            val right = b[it].digitToIntOrNull(16) ?: return null
            Integer.bitCount(left xor right)
        }
    }

    companion object {
        const val PROCESSING_BACKOFF_MILLIS = 4_000L
    }
}
