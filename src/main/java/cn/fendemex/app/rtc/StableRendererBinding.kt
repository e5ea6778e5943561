/*
 * Serialises renderer attach and detach work. bind and clearIfBound swap the pending target, sink
 * and callback under lock, then pass the displaced callback plus any extra action to
 * enqueueLocked. enqueueLocked chains jobs through enqueueHandler, which by default launches them
 * on RtcCoroutineScopes.BackgroundScope.
 */
package cn.fendemex.app.rtc

import logging.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livekit.org.webrtc.VideoSink

internal class StableRendererBinding @JvmOverloads constructor(
    private val finishHandler: (Throwable) -> Unit = { e -> AppLogger.e("RTC renderer 后台绑定操作失败", emptyArray(), e) },
    private val enqueueHandler: (suspend () -> Unit) -> Job = { handler ->
        RtcCoroutineScopes.BackgroundScope.launch {
            handler()
        }
    },
) {
    // Describes the current binding; FrameCaptureSink and ReleaseWindowRunnable also take lock
    // before changing these fields.
    var pendingTarget: Any? = null
    var pendingSink: VideoSink? = null
    var pendingCallback: (suspend () -> Unit)? = null
    var job: Job? = null
    val lock = Any()

    fun bind(
        target: Any,
        sink: VideoSink?,
        finish: (suspend () -> Unit)?,
        completed: (suspend () -> Unit)?,
    ) {
        synchronized(lock) {
            // Binding the same target and sink again is a no-op, so finish and completed are
            // dropped.
            if (pendingTarget === target && pendingSink === sink) return

            val handler = pendingCallback
            pendingTarget = target
            pendingSink = sink
            pendingCallback = completed
            // The old binding's callback runs before finish; switching from A to B queues A's
            // completed, then B's finish.
            enqueueLocked(handler, finish)
        }
    }

    fun clearIfBound(
        renderer: VideoSink?,
        release: (suspend () -> Unit)?,
    ): Boolean {
        synchronized(lock) {
            if (pendingSink === renderer) {
                val handler = pendingCallback
                pendingCallback = null
                pendingTarget = null
                pendingSink = null
                if (handler != null || release != null) {
                    enqueueLocked(handler, release)
                }
                // True only when the cleared binding had a completed callback queued.
                return handler != null
            }
            if (release != null) {
                enqueueLocked(null, release)
            }
            return false
        }
    }

    // Caller must hold lock. Each job joins the previous one, so batches run in call order. Null
    // handlers are skipped; a handler that throws is reported to finishHandler and the rest still run.
    fun enqueueLocked(vararg handlers: (suspend () -> Unit)?) {
        val previous = job
        job =
            enqueueHandler {
                runEnqueuedActions(previous, handlers, finishHandler)
            }
    }
}
