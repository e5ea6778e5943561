/*
 * Clears the holder's render listener. Unless moveCount is positive, it also drops the binding's
 * pending state and queues the last pending callback followed by holder.release.
 */
package cn.fendemex.app.rtc

internal class ReleaseWindowRunnable(
    private val holder: SharedVideoRendererHolder,
    private val binding: StableRendererBinding,
) : Runnable {
    override fun run() {
        holder.renderListener = null
        if (holder.moveCount > 0) return
        val release: suspend () -> Unit = { holder.release() }
        val pending: (suspend () -> Unit)?
        synchronized(binding.lock) {
            pending = binding.pendingCallback
            binding.pendingCallback = null
            binding.pendingTarget = null
            binding.pendingSink = null
            binding.enqueueLocked(pending, release)
        }
    }
}
