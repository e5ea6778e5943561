/*
 * Accepts at most one timestamp per interval and always accepts the first call; a negative
 * interval is clamped to 0, which accepts every in-order timestamp.
 */
package cn.fendemex.studyobserver.camera;

import kotlin.ranges.RangesKt;

public final class FrameThrottle {
    public Long lastTimestamp;
    public final long intervalMs;

    public FrameThrottle(long interval) {
        this.intervalMs = RangesKt.coerceAtLeast(interval, 0L);
    }

    public final boolean tryAcquire(long timestamp) {
        Long last = this.lastTimestamp;
        // For example, with interval 100 and last 1000, 1050 is rejected and 1100 is accepted; a
        // timestamp earlier than last is always accepted and becomes the new last.
        if (last != null && timestamp >= last && timestamp - last < this.intervalMs) {
            return false;
        }
        this.lastTimestamp = timestamp;
        return true;
    }
}
