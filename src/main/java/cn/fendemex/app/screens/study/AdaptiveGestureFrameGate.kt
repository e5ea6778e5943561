package cn.fendemex.app.screens.study

/**
 * Decides whether a frame should be processed. A frame that differs noticeably from the
 * previous one opens a short window during which frames are accepted.
 */
internal class AdaptiveGestureFrameGate {
    var previousFrame: ByteArray? = null
    var cooldownUntil = 0L

    @Synchronized
    fun acceptFrame(frame: ByteArray, frameTimeMillis: Long): Boolean {
        if (frame.isEmpty()) return false
        val previous = previousFrame
        // Copied so a caller reusing its buffer cannot alter the baseline.
        previousFrame = frame.copyOf()
        if (previous == null || previous.size != frame.size) {
            cooldownUntil = frameTimeMillis + COOLDOWN_MILLIS
            return true
        }

        // Count bytes that changed noticeably since the previous frame.
        var changed = 0
        for (index in frame.indices) {
            val current = frame[index].toInt() and 0xff
            val old = previous[index].toInt() and 0xff
            // A byte counts as changed at a difference of 18 or more. At 8% changed, for example
            // 80 of 1000 bytes, the window restarts.
            if (kotlin.math.abs(current - old) >= 18) changed++
        }
        val changeRatio = changed.toFloat() / frame.size.toFloat()
        if (changeRatio >= 0.08f) {
            cooldownUntil = frameTimeMillis + COOLDOWN_MILLIS
        }
        // A frame exactly 2500 ms after the last trigger is still accepted.
        return frameTimeMillis <= cooldownUntil
    }

    companion object {
        private const val COOLDOWN_MILLIS = 2_500L
    }
}
