/*
 * Collects LiveKit room events and routes data packets by topic: capture-control requests and
 * replies, tool signals, and board status or query messages. Each packet is size-capped and
 * parsed, then validated before it touches the shared PaperBoardSession. Accepted capture requests
 * are deduplicated through session.recentRequests and run in session.scope. Board statuses are
 * stored per sender and track, stamped in session.seen, and followed by refreshTiles. Connection
 * events also drive the session: Connected or Reconnected sends a query, while Reconnecting or
 * Disconnected stops the board with CAMERA_OFF.
 */
package cn.fendemex.app.screens.study.paper

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.paper.BoardMap
import app.paper.PaperBoardSignals
import app.paper.PaperCaptureCodec
import app.paper.PaperSourceId
import app.paper.PaperToolSignals
import cn.fendemex.app.ui.study.StudyRoomRtcMetaLookup
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Locale

/** Handles incoming LiveKit room events for the paper board session. */
class BoardEventHandler(
    private val session: PaperBoardSession,
) : FlowCollector<RoomEvent> {
    /**
     * Dispatches on the event type; data packets are handled inline on the collector's coroutine,
     * and accepted capture requests are the one case moved to session.scope.
     */
    override suspend fun emit(event: RoomEvent) {
        when (event) {
            is RoomEvent.DataReceived -> {
                // The "fendemex.study.paper.v1" topic falls through to the board handling below
                // the when. Unknown topics are dropped.
                when (event.topic) {
                    "fendemex.study.paper.capture.v1" -> {
                        // Rejects payloads over 2048 bytes before decoding any text.
                        if (event.data.size > 2048) return
                        // Packets with no participant are dropped, since the sender's identity is
                        // needed for the ownership checks below.
                        val sender = event.participant ?: return
                        val signal =
                            PaperCaptureCodec.decodeSignal(
                                event.data.decodeToString(),
                            ) ?: return
                        val sid = sender.identity?.value ?: return
                        // Replies travel from the capturing device back to the host; every other
                        // op is treated as a request to this device.
                        if (signal.op == "reply") {
                            // Only a host view tracks replies; other views drop them.
                            if (!session.hostView) return
                            val control = session.controlSignal.c
                            val active = control.value
                            // A reply must match the pending request exactly: it comes from the
                            // request's owner, carries the same ownerId and requestId, and
                            // survives an encode/decode round trip. For ops other than start, a
                            // reply that still reports active must name the pending track. With no
                            // pending request, every reply is dropped.
                            if (active == null ||
                                signal.op != "reply" ||
                                signal.ownerId != sid ||
                                signal.ownerId != active.ownerId ||
                                signal.requestId != active.requestId ||
                                PaperCaptureCodec.decodeSignal(PaperCaptureCodec.encodeSignal(signal)) == null ||
                                (
                                    active.op != "start" &&
                                        signal.active &&
                                        signal.trackName != active.trackName
                                )
                            ) {
                                return
                            }
                            // The status is published even when the request is not yet complete,
                            // so the host also sees intermediate states such as STARTING.
                            session.controlSignal.d.value = signal.status
                            // && binds tighter than ||, so a start completes when the reply is
                            // inactive, or when it has left STARTING with a non-empty track name.
                            // For example, active with STARTING and "cam" keeps waiting, while
                            // active with LIVE and "cam" completes. A stop completes once
                            // inactive, and any other op completes on its first matching reply.
                            val completed =
                                when (active.op) {
                                    "start" -> !signal.active || signal.status != PaperBoardStatus.STARTING && signal.trackName.isNotEmpty()
                                    "stop" -> !signal.active
                                    else -> true
                                }
                            // Clearing the pending request makes later replies for it fail the
                            // active == null check.
                            if (completed) control.value = null
                            // An inactive reply whose status is neither IDLE nor LIVE is passed on
                            // as a lowercase key, e.g. CAMERA_OFF gives
                            // "paper_board.status_camera_off"; Locale.ROOT keeps the lowercasing
                            // independent of the device language.
                            if (!signal.active &&
                                signal.status !in setOf(PaperBoardStatus.IDLE, PaperBoardStatus.LIVE)
                            ) {
                                session.captureState.A("paper_board.status_${signal.status.name.lowercase(Locale.ROOT)}")
                            }
                        } else {
                            // Requests are handled only when this device can capture.
                            if (!session.canCapture) return
                            val recentRequests = session.recentRequests
                            val isTeacher = StudyRoomRtcMetaLookup.findMetaData(sender.metadata)?.role == 7
                            val local = session.localIdentity
                            val activeTrack = session.session?.sessionId
                            // recentRequests.add runs last, so only requests that pass every other
                            // check are recorded. It returns false for a repeated (sender,
                            // requestId) pair, which drops replays. A start may name any track,
                            // while stop and flip must name the current session's sessionId.
                            if (isTeacher &&
                                !sid.isBlank() &&
                                signal.ownerId == local &&
                                signal.op in setOf("start", "stop", "flip") &&
                                PaperCaptureCodec.decodeSignal(PaperCaptureCodec.encodeSignal(signal)) != null &&
                                (signal.op == "start" || signal.trackName == activeTrack) &&
                                recentRequests.add(sid to signal.requestId)
                            ) {
                                // Keep only a bounded history of handled requests.
                                if (recentRequests.size > 256) {
                                    // Once the size passes 256, removes the set's first element in
                                    // iteration order, bringing it back to 256.
                                    recentRequests.remove(recentRequests.first())
                                }
                                // Launched in session.scope so the event collector is not held up
                                // while onCaptureControl runs.
                                session.scope.launch {
                                    onCaptureControl(signal, session, sid)
                                }
                            }
                        }
                        return
                    }
                    "fendemex.study.paper.tools.v1" -> {
                        // Tool packets may be up to 4096 bytes, twice the limit of the other
                        // topics.
                        if (event.data.size > 4096) return
                        val sender = event.participant ?: return
                        val signal =
                            PaperToolSignals.parseToolSignal(
                                event.data.decodeToString(),
                            ) ?: return
                        val identity = sender.identity?.value ?: return
                        val isTeacher = StudyRoomRtcMetaLookup.findMetaData(sender.metadata)?.role == 7
                        // mode, capture and clear are commands to this device and need a live
                        // session; any other op is applied to an existing tile further down.
                        if (signal.op in setOf("mode", "capture", "clear")) {
                            val activeSession = session.session ?: return
                            val local = session.localIdentity
                            val ownerTrack = activeSession.sessionId
                            // Besides the identity and track checks, the sequence must exceed the
                            // last one stored for this (sender, op) pair, which defaults to 0. So
                            // a first signal with sequence 0 is rejected, and a replayed or
                            // reordered one (e.g. 4 after 5) is dropped.
                            if (!isTeacher ||
                                identity.isBlank() ||
                                signal.ownerId != local ||
                                signal.trackName != ownerTrack ||
                                signal.op !in setOf("mode", "capture", "clear") ||
                                PaperToolSignals.parseToolSignal(PaperToolSignals.encode(signal)) == null ||
                                signal.sequence <= (activeSession.frameLock.a[identity to signal.op] ?: 0L)
                            ) {
                                return
                            }
                            // Stored on the active session's frameLock per (sender, op), so each
                            // op type keeps its own counter.
                            activeSession.frameLock.a[identity to signal.op] = signal.sequence
                            when (signal.op) {
                                "mode" -> session.setMode(signal.mode)
                                "clear" -> session.clearOwnSnapshot()
                                else -> session.captureOwnSnapshot()
                            }
                            return
                        }
                        // Other signals must refer to a tile whose owner, track name and mode all
                        // match; otherwise they are ignored.
                        if (session.getTiles().isEmpty()) return
                        session.getTiles().firstOrNull { tile ->
                            tile.ownerId == signal.ownerId &&
                                tile.track.name == signal.trackName &&
                                tile.mode == signal.mode
                        } ?: return
                        // The current tile keys and the elapsedRealtime clock are passed along
                        // with the sender's identity and isTeacher flag; only the Boolean result
                        // is used here.
                        val accepted =
                            session.captureState.a(
                                signal,
                                identity,
                                isTeacher,
                                session.getTiles().mapTo(mutableSetOf()) { it.toTrackKey() },
                                SystemClock.elapsedRealtime(),
                            )
                        // An accepted "cleared" signal removes that source from the active view;
                        // A(null) is then called only when m() returns false.
                        if (accepted && signal.op == "cleared") {
                            session.clearActive(
                                PaperSourceId(
                                    ownerId = signal.ownerId,
                                    trackName = signal.trackName,
                                ),
                            )
                            if (!session.captureState.m()) session.captureState.A(null)
                        }
                        return
                    }
                    "fendemex.study.paper.v1" -> Unit
                    else -> return
                }
                // Remaining topic is paper board.
                if (event.data.size > 2048) return
                val sender = event.participant ?: return
                val signal =
                    PaperBoardSignals.parse(
                        event.data.decodeToString(),
                    ) ?: return
                // A query asks this device to resend its current state.
                if (signal.op == "query") {
                    val now = SystemClock.elapsedRealtime()
                    // Replies are throttled to one per 1000 ms: queries at 0 ms and 600 ms produce
                    // a single send, and a third at 1200 ms sends again. The timestamp is stored
                    // before the session check, so a query that arrives with no session still
                    // starts the window.
                    if (now - session.lastRequestTime < 1_000L) return
                    session.lastRequestTime = now
                    val activeSession = session.session ?: return
                    session.sendStatus(activeSession)
                    session.sendSnapshot(activeSession)
                } else {
                    // Names of the tracks the sender has published; a status for any other track
                    // is rejected.
                    val publishedTracks =
                        sender.trackPublications.values.mapTo(mutableSetOf()) {
                            it.name
                        }
                    // Per-sender map of the latest status for each track name, created on first
                    // use.
                    val signals = session.cache.getOrPut(sender) { BoardMap() }.entries
                    val previous = signals[signal.trackName]
                    // A track with no stored status counts as ENHANCED, so its first status
                    // triggers g only when it carries a different mode.
                    val oldMode = previous?.mode ?: PaperDisplayMode.ENHANCED
                    if (PaperBoardSignals.parse(PaperBoardSignals.encode(signal)) == null ||
                        signal.op != "status" ||
                        signal.trackName !in publishedTracks
                    ) {
                        return
                    }
                    val old = signals[signal.trackName]
                    // Sequences must strictly increase per track: with 5 stored, 5 is dropped and
                    // 6 replaces it.
                    if (old != null && signal.sequence <= old.sequence) return
                    signals[signal.trackName] = signal
                    if (oldMode != signal.mode) {
                        // Called only when the display mode changes; a sender with no identity
                        // yields an empty ownerId.
                        session.captureState.g(
                            PaperSourceId(
                                ownerId = sender.identity?.value ?: "",
                                trackName = signal.trackName,
                            ),
                        )
                    }
                    // Stamps when this sender last reported the track, then rebuilds the tile
                    // list.
                    session.seen[sender to signal.trackName] =
                        SystemClock.elapsedRealtime()
                    session.refreshTiles()
                }
            }
            is RoomEvent.Connected, is RoomEvent.Reconnected -> session.sendQuery()
            is RoomEvent.Reconnecting, is RoomEvent.Disconnected ->
                session.stop(PaperBoardStatus.CAMERA_OFF)
            else -> Unit
        }
    }
}
