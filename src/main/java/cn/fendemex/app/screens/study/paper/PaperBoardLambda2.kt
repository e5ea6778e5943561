/*
 * Dispatches on mode to four unrelated behaviours, casting receiver and argument to the types each
 * branch expects. Mode 0 hands a renderer to the binding's clearIfBound and returns Unit. Mode 1
 * creates a TextureViewRenderer that the session's room initialises, with aspect-fit scaling and
 * no mirroring. Mode 2 returns a Boolean check over a participant and track-name pair, and any
 * other mode registers a dispose callback.
 */
package cn.fendemex.app.screens.study.paper

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import cn.fendemex.app.rtc.StableRendererBinding

import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.RemoteParticipant

import livekit.org.webrtc.RendererCommon

class PaperBoardLambda2(
    val receiver: Any,
    val mode: Int,
) : (Any?) -> Any? {
    @Suppress("CyclomaticComplexMethod", "UnchangedVal", "UNCHECKED_CAST")
    override fun invoke(p1: @ParameterName(name = "value") Any?): @ParameterName(name = "value") Any? {
        // Receiver and argument must match the types the chosen mode expects; any mismatch throws
        // ClassCastException at the cast.
        return when (mode) {
    0 -> {
        val renderer = p1 as TextureViewRenderer
        (receiver as StableRendererBinding).clearIfBound(renderer) {
                    paperVideoSurfaceRendererBlock(renderer)
                }
        Unit
    }

    1 -> {
        val context = p1 as Context
        TextureViewRenderer(context).also { renderer ->
                    (receiver as PaperBoardSession).rtcSession.room.initVideoRenderer(renderer)
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                    renderer.setMirror(false)
                }
    }

    2 -> {
        // True unless the participant is in the set and already publishes a track with this name.
        val paperScreenshareParticipants = receiver as Set<RemoteParticipant>;
        val pair = p1 as Pair<*, *>;
        val participant = pair.first as RemoteParticipant;
        val name = pair.second as String;
        !paperScreenshareParticipants.contains(participant) || participant.trackPublications.values.none { it.name == name }
    }

    else -> {
        val sourceId = receiver as MutableState<Long?>
        val cleanup = p1 as DisposableEffectScope;
        // The id is read only when disposal runs, so the latest value is used, and a null id skips
        // the native call.
        cleanup.onDispose { sourceId.value?.let { PaperNative.cliAckClose(it) } }
    }
}
    }
}
