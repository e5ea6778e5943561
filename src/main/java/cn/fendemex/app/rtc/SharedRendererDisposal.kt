package cn.fendemex.app.rtc

import androidx.compose.runtime.DisposableEffectResult

/**
 * The shared renderer's use by one composition. Entering counts the use and drops a release still
 * waiting; leaving uncounts it and releases the renderer after the move window, unless another tile
 * has taken it by then (see [ReleaseWindowRunnable]). Both run on the main thread.
 */
internal class SharedRendererDisposal(
    private val holder: SharedVideoRendererHolder,
    private val binding: StableRendererBinding,
) : DisposableEffectResult {
    init {
        holder.moveCount++
        holder.renderListener?.let(holder.mainHandler::removeCallbacks)
        holder.renderListener = null
    }

    override fun dispose() {
        holder.moveCount--
        val task = ReleaseWindowRunnable(holder, binding)
        holder.renderListener = task
        holder.mainHandler.postDelayed(task, MOVE_WINDOW_MS)
    }

    private companion object {
        const val MOVE_WINDOW_MS = 500L
    }
}
