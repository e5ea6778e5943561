/*
 * Decides, from timestamps, whether a projection frame may be emitted. Each display mode gets at
 * most one frame per interval. The interval starts at the mode's base value, is stretched by
 * pacingLoad and is capped at 1000 ms.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import kotlin.math.ceil
import kotlin.math.max

/** Adaptive mode-aware pacing of the projection stream.
 *  A mode switch restarts the cadence, and the pacing load can only stretch the base
 *  interval — never below it. */
class PaperFramePacer {
    var displayMode: PaperDisplayMode? = null
    private var nextFrameTime: Long? = null
    var pacingLoad = 0.0

    @Synchronized
    fun shouldEmitFrame(time: Long, mode: PaperDisplayMode): Boolean {
        // A mode change drops the schedule and the load, so the first frame in a new mode always
        // passes.
        if (displayMode != mode) {
            displayMode = mode
            nextFrameTime = null
            pacingLoad = 0.0
        }
        val interval = computeInterval(mode)
        nextFrameTime?.let { if (time < it) return false }
        val current = nextFrameTime
        // Stays on the schedule while close and resyncs once a full interval late: with interval
        // 100 and next 1000, time 1030 gives next 1100, but time 1150 gives 1250.
        val base = if (current == null || time - current >= interval) time else current
        nextFrameTime = base + interval
        return true
    }

    @Synchronized
    fun computeInterval(mode: PaperDisplayMode): Long {
        val configured = when (mode) {
            PaperDisplayMode.BLACK_WHITE -> 100L
            PaperDisplayMode.ORIGINAL -> 200L
            PaperDisplayMode.ENHANCED -> 400L
        }
        val adapt = displayMode == mode
        // Load is scaled by 1.25 and rounded up to 20 ms steps: load 200 gives 12.5, then 13, so
        // 260 ms, which overrides BLACK_WHITE's 100.
        val adaptive = if (!adapt) configured else ceil(pacingLoad * 1.25 / 20.0).toLong() * 20L
        return max(configured, adaptive).coerceAtMost(1000L)
    }

    companion object
}
