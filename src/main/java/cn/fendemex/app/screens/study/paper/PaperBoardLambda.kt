/*
 * Packs two callbacks into one Function1, with kind choosing the behaviour: kind 0 handles a
 * display-mode change for a paper source, and kind 1 copies zoom and pan state onto a graphics
 * layer. For a mode change, the source's owner sets the mode directly. A host view instead
 * launches changeModeCoroutine on the session scope, which sends a "mode" tool signal, with a
 * fresh sequence number, addressed to that owner alone.
 */
package cn.fendemex.app.screens.study.paper

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import cn.fendemex.app.ui.study.paper.PaperToolSignal
import kotlinx.coroutines.launch

/**
 * Primary and secondary are cast according to kind, so pairing the wrong arguments with a kind
 * fails with ClassCastException when invoke runs.
 */
internal class PaperBoardLambda(private val kind: Int, private val primary: Any, private val secondary: Any) : Function1<Any?, Unit> {
    // kind 0 = onModeChange, kind 1 = graphicsLayer
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val session = primary as PaperBoardSession
                val source = secondary as PaperSource
                val mode = p1 as PaperDisplayMode
                // ENHANCED is ignored here, as is any source whose track key is missing from the
                // session's current tiles. Matching uses toTrackKey values, not object identity.
                if (mode != PaperDisplayMode.ENHANCED && source.toTrackKey() in session.getTiles().map(PaperSource::toTrackKey)) {
                    when {
                        // If the local user is neither the owner nor a host view, neither branch
                        // matches and nothing happens.
                        source.ownerId == session.localIdentity -> session.setMode(mode)
                        session.hostView -> session.scope.launch { changeModeCoroutine(session, source, mode) }
                    }
                }
            }
            else -> {
                val zoomScale = primary as MutableFloatState
                val offsetState = secondary as MutableState<Offset>
                val scope = p1 as GraphicsLayerScope
                scope.scaleX = zoomScale.floatValue
                scope.scaleY = zoomScale.floatValue
                scope.translationX = offsetState.value.x
                scope.translationY = offsetState.value.y
                scope.clip = true
            }
        }
    }
}

/** A host asks [source]'s owner to switch to [mode]; the owner applies it (BoardEventHandler). */
internal suspend fun changeModeCoroutine(session: PaperBoardSession, source: PaperSource, mode: PaperDisplayMode): Boolean =
    session.sendTool(
        PaperToolSignal(
            op = "mode",
            ownerId = source.ownerId,
            trackName = source.track.name,
            sequence = ++session.signalCount,
            mode = mode,
        ),
        listOf(source.ownerId),
    )
