/*
 * Runs a shared paper board on the room of the given CallViewModel. start() opens a local
 * PaperSession and hands publishing to startupCoroutine. attach() routes room events and polls
 * refreshTiles, which rebuilds the local and remote tiles and prunes cached per-track state.
 * Snapshots, pointer taps and clears go out as reliable data messages to peer identities chosen
 * from participant metadata roles and groups. The session reference and the startCount and
 * generation counters act as tokens: stop(), setMode and clearActive bump them so that running
 * coroutines notice they were superseded. closeAndJoin makes the instance unusable.
 */
package cn.fendemex.app.screens.study.paper

import android.os.SystemClock
import android.util.Log

import androidx.camera.core.impl.e_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.work.impl.model.v_2

import cn.fendemex.app.Localization
import cn.fendemex.app.network.PaperSnapshotRepository
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomRtcMetaLookup
import cn.fendemex.app.ui.study.paper.PaperBoardSignal
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import cn.fendemex.app.ui.study.paper.PaperToolSignal

import com.google.android.gms.internal.mlkit_vision_common.e6_2

import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

import livekit.org.webrtc.VideoSink

import java.util.UUID

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import app.paper.IdSet
import app.paper.PaperBoardSignals
import app.paper.PaperCaptureCodec
import app.paper.BoardMap
import app.paper.PaperSourceId
import app.paper.PaperToolSignals
import app.paper.SnapshotEntry

/**
 * Board signals (query and status) go out on this topic through sendReliableData; capture requests
 * use the capture topic, addressed to one identity; snapshot, pointer and cleared signals use the
 * tools topic.
 */
private const val PAPER_TOPIC = "fendemex.study.paper.v1"
private const val PAPER_CAPTURE_TOPIC = "fendemex.study.paper.capture.v1"
private const val PAPER_TOOL_TOPIC = "fendemex.study.paper.tools.v1"

/**
 * canCapture gates start(), and hostView widens canSee and canControl and enables pointers,
 * capture requests and capture targets. onStop is invoked with null on every stop().
 */
class PaperBoardSession(
    internal val rtcSession: CallViewModel,
    internal val onStop: (VideoSink?) -> Unit,
    internal val canCapture: Boolean,
    internal val hostView: Boolean,
) {
    /**
     * Replaced by start() and nulled by stop(). Coroutines compare it by identity (===) to detect
     * that their session is no longer current.
     */
    internal var session: PaperSession? = null
    /**
     * The source whose snapshot capture is in progress. clearActive only acts when its key equals
     * this value.
     */
    internal var activeKey: PaperSourceId? = null
    /**
     * Every bump ends a running capture loop, because the loop only continues while generation
     * equals its token. Example: captureOwnSnapshot takes token 3, then setMode raises generation
     * to 4, so the loop exits at its next check.
     */
    internal var generation = 0L
    /**
     * Token handed to startupCoroutine. stop() increments it, so the startup that was given the
     * old value holds a stale token.
     */
    internal var startCount = 0L
    /**
     * Shared sequence for outgoing tool and status signals. It is pre-incremented, so the first
     * signal sent carries 1.
     */
    internal var signalCount = 0L
    private val state = e_2(4)
    private val guard = e_2(5)
    private val resource = v_2(7)
    private val captureOwners = mutableStateOf<List<CaptureTarget>>(emptyList())
    private val signals = IdSet(0)

    /** (sender, request id) of the capture requests already handled. */
    @Suppress("UNCHECKED_CAST")
    internal val recentRequests get() = signals.items as MutableSet<Pair<String, String>>
    /**
     * Rebuilt in full by each refreshTiles: the local tile comes first when there is one, followed
     * by the remote tiles.
     */
    private val tiles = mutableStateOf<List<PaperSource>>(emptyList())

    /** Key of the tile the board shows; null shows the first. */
    val selectedTile = mutableStateOf<String?>(null)
    /**
     * Cancelled by stop(). captureJob is cancelled by clearActive, setMode and stop(), and
     * requestJob when the room is not connected.
     */
    private var startJob: Job? = null
    internal var captureJob: Job? = null
    private var requestJob: Job? = null
    /**
     * Makes attach() run only once. closed is set only in closeAndJoin and is never reset.
     */
    private var attached = false
    private var closed = false
    /**
     * The main immediate dispatcher keeps launched code on the same thread as the public methods
     * that mutate the fields. SupervisorJob stops one failing child from cancelling the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Per remote participant, pruned to the current participants and to the names of their
     * qualifying tracks. refreshTiles reads remote status and mode from it.
     */
    internal val cache = LinkedHashMap<RemoteParticipant, BoardMap>()
    /**
     * Keyed by participant and track name, with an elapsedRealtime value. refreshTiles treats an
     * entry younger than 5 s as recent.
     */
    internal val seen = LinkedHashMap<Pair<RemoteParticipant, String>, Long>()
    internal val snapshotRepository = PaperSnapshotRepository()
    internal var lastRequestTime = 0L

    /**
     * Empty when the local identity is null. Comparisons against ownerId then match only an empty
     * ownerId.
     */
    val localIdentity: String
        get() = rtcSession.room.localParticipant.identity?.value ?: ""

    /**
     * Logs first, then checks in a fixed order: closed, then capability or already active, then
     * the room connection, then the camera. Only when all pass does it create a new session.
     */
    fun start() {
        val room = rtcSession.room
        val camera =
            room.localParticipant
                .getTrackPublication(Track.Source.CAMERA)
        Log.i(
            "StudyPaperBoard",
            "start closed=$closed canCapture=$canCapture active=${state.k()} room=${room.state} " +
                "cameraPresent=${camera != null} cameraMuted=${camera?.muted}",
        )
        // A closed instance reports ERROR and cannot be started again.
        if (closed) {
            state.F(PaperBoardStatus.ERROR, false)
            guard.A("paper_board.session_closed")
            return
        }
        // A view without capture rights, or one for which state.k() is already true, returns
        // without touching any state.
        if (!canCapture || state.k()) {
            return
        }
        guard.A(null)
        if (room.state != Room.State.CONNECTED) {
            state.F(PaperBoardStatus.WAITING, false)
            guard.A("paper_board.room_not_connected")
            return
        }
        // The camera publication must exist, be unmuted and carry a track.
        if (camera == null || camera.muted || camera.track == null) {
            state.F(PaperBoardStatus.CAMERA_OFF, false)
            return
        }

        // The token taken here lets a later stop() invalidate this startup.
        val token = ++startCount
        val next = PaperSession()
        session = next
        (state.d as MutableState<PaperDisplayMode>).value = PaperDisplayMode.BLACK_WHITE
        state.F(PaperBoardStatus.STARTING, true)
        // Publishing, the frame loop and the teardown on any exit run in startupCoroutine.
        startJob =
            scope.launch {
                startupCoroutine(token, this@PaperBoardSession, next)
            }
    }

    /**
     * Starts two coroutines on the scope; both end only when the scope is cancelled.
     */
    fun attach() {
        if (closed || attached) {
            return
        }
        attached = true
        // Data messages and connection changes go to the board's event handler.
        val handler = BoardEventHandler(this)
        scope.launch {
            rtcSession.room.events
                .collect { event ->
                    when (event) {
                        is RoomEvent.TrackPublished,
                        is RoomEvent.TrackUnpublished,
                        is RoomEvent.TrackUnsubscribed,
                        is RoomEvent.TrackSubscriptionFailed,
                        is RoomEvent.ParticipantDisconnected,
                        is RoomEvent.TrackMuted,
                        is RoomEvent.TrackUnmuted,
                        -> refreshTiles()

                        else -> handler.emit(event)
                    }
                }
        }
        // The query goes out once, first. After that the 900 ms poll picks up changes that arrive
        // without an event, such as a remote status dropping to WAITING after 5 s or a snapshot
        // expiring after 3 s.
        scope.launch {
            sendQuery()
            while (true) {
                refreshTiles()
                delay(900)
            }
        }
    }

    fun canSee(item: PaperSource): Boolean = hostView || item.ownerId == localIdentity

    /**
     * Ignores keys other than activeKey. Bumping generation ends the capture loop even if its job
     * keeps running until its next suspension point.
     */
    fun clearActive(key: PaperSourceId) {
        if (activeKey != key) {
            return
        }
        generation++
        captureJob?.cancel()
        captureJob = null
        activeKey = null
        guard.y(false)
        guard.A(null)
    }

    /**
     * Needs a current session, and returns when guard.m() is true. The loop makes at most 5
     * attempts with 220 ms between them, and each attempt may wait up to 12 s for a page and 45 s
     * for the upload. Example: failures 1 to 4 each pause; the fifth failure sets attempts to 5
     * and ends with capture_failed.
     */
    fun captureOwnSnapshot() {
        val current = session ?: return
        if (guard.m()) {
            return
        }
        val token = ++generation
        activeKey = PaperSourceId(localIdentity, current.sessionId)
        guard.y(true)
        guard.A("paper_board.capturing")
        captureJob =
            scope.launch {
                var attempts = 0
                // If the session is replaced or generation moves on, the loop ends without
                // resetting guard. stop, setMode and clearActive do that themselves.
                while (session === current && generation == token) {
                    val signal = current.captureSnapshot(921600).getOrNull()
                    if (signal != null) {
                        // Stored before sending, because sendSnapshot reads toolSignal from the
                        // session.
                        current.toolSignal = signal
                        sendSnapshot(current)
                        activeKey = null
                        guard.y(false)
                        guard.A(null)
                        return@launch
                    }
                    attempts++
                    if (attempts >= 5) {
                        activeKey = null
                        guard.y(false)
                        guard.A("paper_board.capture_failed")
                        return@launch
                    }
                    delay(220)
                }
            }
    }

    /** The HD snapshot of [item]: our own is captured here, another's is asked of its owner. */
    fun sendSnapshot(item: PaperSource) = PaperBoardAction(this, item, 0).invoke()

    /** Switches [item] to [mode]: our own directly, another's through its owner (host only). */
    fun setDisplayMode(item: PaperSource, mode: PaperDisplayMode) = PaperBoardLambda(0, this, item).invoke(mode)

    /** Whether this view may change [item]'s mode or ask for its snapshot. */
    fun canControl(item: PaperSource): Boolean = item.ownerId == localIdentity || hostView

    /** A host always has the snapshot panel (pointer, copy to whiteboard); others once a snapshot exists. */
    val snapshotControlsVisible: Boolean get() = hostView

    /**
     * Asks the frame loop for one page of this session and uploads it as a snapshot signal. Fails
     * when no page arrives within 12 s or the JPEG is larger than [maxBytes].
     */
    private suspend fun PaperSession.captureSnapshot(maxBytes: Int): Result<PaperToolSignal> =
        runCatching {
            // A fresh deferred is created for each attempt and handed to awaitOwnSnapshot.
            val request = CompletableDeferred<SnapshotBytes>()
            val page =
                try {
                    withTimeout(12_000L) { awaitOwnSnapshot(this@captureSnapshot, request) }
                } finally {
                    // compareAndSet clears activeJob only while it still holds this request, so a
                    // newer request is left in place. Being in finally, it also runs on timeout or
                    // error.
                    activeJob.compareAndSet(request, null)
                }
            // check throws inside runCatching, so an oversized page becomes a failed Result and
            // counts as one attempt in captureOwnSnapshot.
            check(page.bytes.size <= maxBytes) { "Snapshot too large" }
            // The upload has its own 45 s limit, separate from the 12 s wait for a page.
            val snapshot = withTimeout(45_000L) { uploadSnapshot(page) }
            PaperToolSignal(
                op = "snapshot",
                ownerId = localIdentity,
                trackName = sessionId,
                sequence = ++signalCount,
                mode = displayMode,
                snapshot = snapshot,
            )
        }

    /**
     * Stops an in-flight capture for our own key and cancels any pending page request held in
     * activeJob. It then records a new cleared signal on the session and passes it to guard.a with
     * the live tile keys. The result of guard.a is ignored here, so the clear is sent to the peers
     * regardless.
     */
    fun clearOwnSnapshot() {
        val current = session ?: return
        clearActive(PaperSourceId(localIdentity, current.sessionId))
        (current.activeJob
            .getAndSet(null) as Job?)
            ?.cancel()
        if (!guard.m()) {
            guard.A(null)
        }
        val signal =
            PaperToolSignal(
                op = "cleared",
                ownerId = localIdentity,
                trackName = current.sessionId,
                sequence = ++signalCount,
                mode = current.displayMode,
            )
        current.toolSignal = signal
        guard.a(
            signal,
            localIdentity,
            false,
            tiles.value.map { it.toTrackKey() }.toSet(),
            SystemClock.elapsedRealtime(),
        )
        scope.launch {
            // Peers of our own identity are the hosts and the members of our group. sendTool drops
            // our own identity from the list.
            val peers = findPeerIdentities(localIdentity)
            sendTool(signal, peers)
        }
    }

    /**
     * Does nothing for a tile this view may not see or one no longer listed. Our own tile is
     * cleared through clearOwnSnapshot.
     */
    fun clearSnapshot(item: PaperSource) {
        if (!canSee(item) || tiles.value.none { it.toTrackKey() == item.toTrackKey() }) {
            return
        }
        if (item.ownerId == localIdentity) {
            clearOwnSnapshot()
            return
        }
        clearActive(item.toTrackKey())
        if (!guard.m()) {
            guard.A(null)
        }
        scope.launch {
            val peers = findPeerIdentities(item.ownerId)
            // A remote clear carries trackName "remote" and sequence 0 and leaves signalCount
            // unchanged.
            sendTool(
                PaperToolSignal(
                    op = "cleared",
                    ownerId = item.ownerId,
                    trackName = "remote",
                    sequence = 0,
                    mode = item.mode,
                ),
                peers,
            )
        }
    }

    /**
     * closed is set before stop(), so the refreshTiles inside stop() takes the empty branch and
     * later start() or attach() calls are refused. join runs after the main-dispatcher block and
     * waits for every cancelled child to finish.
     */
    suspend fun closeAndJoin() {
        withContext(Dispatchers.Main.immediate) {
            closed = true
            stop()
            scope.cancel()
        }
        scope.coroutineContext.job.join()
    }

    fun getTiles(): List<PaperSource> = tiles.value

    val modeState get() = state

    /** Pointers, snapshots, the message key and the busy flag of snapshot captures. */
    val captureState get() = guard

    /** The selected capture owner, the pending capture request and its status. */
    val controlSignal get() = resource

    /** The students a host view may ask to share their paper. */
    val captureTargets: List<CaptureTarget> get() = captureOwners.value

    /**
     * A host's tap on [item] at ([x], [y]), fractions of the image [imageId]: stored as a pointer and
     * sent to the owner's peers.
     */
    fun point(item: PaperSource, x: Float, y: Float, imageId: String) {
        // Only host views send pointers. The signal is sent to the owner's peers only when guard.a
        // returns true.
        if (!hostView) {
            return
        }
        val signal =
            PaperToolSignal(
                op = "pointer",
                ownerId = item.ownerId,
                trackName = item.track.name,
                sequence = ++signalCount,
                mode = item.mode,
                imageId = imageId,
                x = x,
                y = y,
            )
        if (guard.a(signal, localIdentity, true, tiles.value.map { it.toTrackKey() }.toSet(), SystemClock.elapsedRealtime())) {
            scope.launch { sendTool(signal, findPeerIdentities(item.ownerId)) }
        }
    }

    /**
     * Produces the tile list and prunes every per-track cache to the tracks that are still live.
     */
    fun refreshTiles() {
        val room = rtcSession.room
        // Closed or disconnected: everything is emptied, the pending capture request is dropped
        // and its job cancelled, and the request status becomes WAITING.
        if (closed || room.state != Room.State.CONNECTED) {
            tiles.value = emptyList()
            captureOwners.value = emptyList()
            (guard.b as MutableState<Map<PaperSourceId, Any?>>).value = emptyMap()
            (guard.c as MutableState<Map<PaperSourceId, SnapshotEntry>>).value = emptyMap()
            (guard.a as LinkedHashMap<*, *>).clear()
            guard.y(false)
            guard.A(null)
            requestJob?.cancel()
            (resource.c as MutableState<PaperCaptureControlSignal?>).value = null
            (resource.d as MutableState<PaperBoardStatus>).value = PaperBoardStatus.WAITING
            return
        }

        val now = SystemClock.elapsedRealtime()
        val values = ArrayList<PaperSource>()
        // The local tile appears only while the session has a video track. Its key is the track
        // name, while remote keys are identity/sid.
        session?.let { current ->
            current.videoTrack?.let { track ->
                values +=
                    PaperSource(
                        key = track.name,
                        label = Localization.translate("paper_board.mine"),
                        track = track,
                        status = state.r(),
                        ownerId = localIdentity,
                        mode = (state.d as MutableState<PaperDisplayMode>).value,
                    )
            }
        }

        val remotes =
            room.remoteParticipants.values
                .toSet()
        // Host views list remote participants whose metadata role is 8, whose camera publication
        // has a track and whose identity is not blank. The label falls back to the identity.
        captureOwners.value =
            if (!hostView) {
                emptyList()
            } else {
                remotes.mapNotNull { participant ->
                    val meta = StudyRoomRtcMetaLookup.findMetaData(participant.metadata)
                    val identity = participant.identity?.value?.takeIf { it.isNotBlank() }
                    if (meta?.role != 8 ||
                        participant.getTrackPublication(Track.Source.CAMERA)?.track == null ||
                        identity == null
                    ) {
                        null
                    } else {
                        CaptureTarget(
                            ownerId = identity,
                            label = participant.name?.takeIf { it.isNotBlank() } ?: identity,
                        )
                    }
                }
            }

        // Drops cached signals and seen times for participants who have left.
        cache.keys.retainAll(remotes)
        seen.keys.removeAll { it.first !in remotes }

        remotes.forEach { participant ->
            val remoteTracks =
                participant.trackPublications.values
                    .filter { e6_2.a(it.name) }
            cache[participant]
                ?.entries
                ?.keys
                ?.retainAll(remoteTracks.map { it.name }.toSet())
            remoteTracks.forEach { publication ->
                val track = publication.track as? VideoTrack ?: return@forEach
                if (publication.muted) {
                    return@forEach
                }
                val seenAt = seen[participant to publication.name]
                // Recent means seen less than 5 s ago. Example: seenAt 10 000 and now 14 000 give
                // 4 000, so the cached status is used; at now 16 000 the result is 6 000, giving
                // WAITING. A missing entry compares against 0, so it is recent only in the first 5
                // s after boot.
                val recent = now - (seenAt ?: 0L) < 5_000
                val refKey = "${participant.identity?.value}/${publication.sid}"
                val remoteSignal = cache[participant]?.entries?.get(publication.name)
                values +=
                    PaperSource(
                        key = refKey,
                        label = participant.name?.takeIf { it.isNotBlank() } ?: participant.identity?.value ?: "",
                        track = track,
                        status = if (recent) remoteSignal?.status ?: PaperBoardStatus.WAITING else PaperBoardStatus.WAITING,
                        ownerId = participant.identity?.value ?: "",
                        mode = remoteSignal?.mode ?: PaperDisplayMode.ENHANCED,
                    )
            }
        }
        tiles.value = values
        val liveTracks = values.map { it.toTrackKey() }.toSet()
        (guard.b as MutableState<Map<PaperSourceId, Any?>>).value =
            (guard.q() as Map<PaperSourceId, Any?>).filterKeys { it in liveTracks }
        // Snapshots are kept only for live tiles and for up to three seconds.
        (guard.c as MutableState<Map<PaperSourceId, SnapshotEntry>>).value =
            (guard.p() as Map<PaperSourceId, SnapshotEntry>).filter { (key, value) ->
                key in liveTracks && now - value.receivedAt < 3_000
            }
        (guard.a as LinkedHashMap<PaperSourceId, Any?>).keys.removeAll { it !in liveTracks }
    }

    /**
     * Host only, with one pending request at a time, and userId must be a current capture target.
     * The op field is filled from peerId as given.
     */
    fun requestCapture(
        userId: String,
        peerId: String,
        key: String,
    ) {
        if (!hostView) {
            return
        }
        val pending = resource.c as MutableState<PaperCaptureControlSignal?>
        if (pending.value != null) {
            return
        }
        if (captureOwners.value.none { it.ownerId == userId }) {
            return
        }
        val signal =
            PaperCaptureControlSignal(
                op = peerId,
                ownerId = userId,
                requestId = UUID.randomUUID().toString(),
                trackName = key,
            )
        // A signal that does not survive an encode/decode round trip through PaperCaptureCodec is
        // not sent.
        if (PaperCaptureCodec.decodeSignal(PaperCaptureCodec.encodeSignal(signal)) == null) {
            return
        }
        pending.value = signal
        (resource.d as MutableState<PaperBoardStatus>).value = PaperBoardStatus.STARTING
        guard.A(null)
        requestJob =
            scope.launch {
                requestCaptureWithTimeout(signal, userId)
            }
    }

    /**
     * Refuses blank identities, our own identity and a disconnected room. Any exception from
     * publishing is mapped to false.
     */
    internal suspend fun sendCaptureControl(
        signal: PaperCaptureControlSignal,
        identity: String,
    ): Boolean {
        val room = rtcSession.room
        if (identity.isBlank() || identity == localIdentity || room.state != Room.State.CONNECTED) {
            return false
        }
        return runCatching {
            room.localParticipant
                .publishData(
                    PaperCaptureCodec.encodeSignal(signal).encodeToByteArray(),
                    DataPublishReliability.RELIABLE,
                    PAPER_CAPTURE_TOPIC,
                    listOf(Participant.Identity(identity)),
                ).isSuccess
        }.getOrDefault(false)
    }

    /**
     * Only remote owners are searched, so our own tile yields null. A role-8 owner's userId is
     * returned unless it is blank or "0".
     */
    fun getUserIdForTile(item: PaperSource): String? {
        val participant =
            rtcSession.room.remoteParticipants.values
                .find { it.identity?.value == item.ownerId }
                ?: return null
        val meta =
            StudyRoomRtcMetaLookup.rtcManager
                .parseMetadata(participant.metadata)
                ?.takeIf { it.role == 8 }
                ?: return null
        return meta.userId.toString().takeIf { it.isNotBlank() && it != "0" }
    }

    // The owner, hosts (role 7) and members (role 8) of the owner's group.
    fun findPeerIdentities(ownerId: String): ArrayList<String> {
        val room = rtcSession.room
        val peersMeta =
            if (ownerId == localIdentity) {
                room.localParticipant.metadata
            } else {
                room.remoteParticipants.values.find { it.identity?.value == ownerId }?.metadata
            }
        // The owner's groupId decides which role-8 members are included. Example: with group 3, a
        // role-8 member in group 3 is included and one in group 4 is not, while role-7 hosts are
        // included in any group. With a null or non-positive group, only the owner and the hosts
        // qualify. Only remote participants are searched.
        val groupId = StudyRoomRtcMetaLookup.findMetaData(peersMeta)?.groupId
        return room.remoteParticipants.values
            .filter { participant ->
                val meta = StudyRoomRtcMetaLookup.findMetaData(participant.metadata)
                val identity = participant.identity?.value
                val role = meta?.role
                identity != null &&
                    identity.isNotBlank() &&
                    (
                        identity == ownerId ||
                            role == 7 ||
                            (groupId != null && groupId > 0 && role == 8 && meta?.groupId == groupId)
                    )
            }.mapNotNullTo(ArrayList()) { it.identity?.value }
    }

    /**
     * The parameter named ownerId holds the target identities. Blank ones and our own are removed
     * and duplicates dropped, and an empty result counts as success without sending anything.
     */
    suspend fun sendTool(
        signal: PaperToolSignal,
        ownerId: List<String>,
    ): Boolean {
        val room = rtcSession.room
        if (room.state != Room.State.CONNECTED) {
            return false
        }
        val targets =
            ownerId
                .filter { it.isNotBlank() && it != localIdentity }
                .distinct()
                .map { Participant.Identity(it) }
        if (targets.isEmpty()) {
            return true
        }
        return runCatching {
            room.localParticipant
                .publishData(
                    PaperToolSignals.encode(signal).encodeToByteArray(),
                    DataPublishReliability.RELIABLE,
                    PAPER_TOOL_TOPIC,
                    targets,
                ).isSuccess
        }.getOrDefault(false)
    }

    internal suspend fun sendQuery() {
        val signal = PaperBoardSignals.encode(PaperBoardSignal(op = "query"))
        rtcSession.sendReliableData(PAPER_TOPIC, signal)
    }

    /**
     * Skipped when the session is no longer current. The sequence comes from the shared
     * signalCount.
     */
    internal suspend fun sendStatus(current: PaperSession) {
        if (session !== current) {
            return
        }
        rtcSession.sendReliableData(
            PAPER_TOPIC,
            PaperBoardSignals.encode(
                PaperBoardSignal(
                    trackName = current.sessionId,
                    sequence = ++signalCount,
                    status = state.r(),
                    mode = current.displayMode,
                ),
            ),
        )
    }

    /**
     * Sends the stored tool signal to our own peers. Nothing is sent after setMode has cleared it.
     */
    internal suspend fun sendSnapshot(current: PaperSession) {
        if (session !== current) {
            return
        }
        val signal = current.toolSignal ?: return
        sendTool(signal, findPeerIdentities(localIdentity))
    }

    /**
     * ENHANCED is refused for the local session, and an unchanged mode is a no-op. Changing the
     * mode ends any capture, drops the stored snapshot signal and the guard entry for our key,
     * then refreshes the tiles and announces the new status.
     */
    fun setMode(mode: PaperDisplayMode) {
        if (mode == PaperDisplayMode.ENHANCED) {
            return
        }
        val current = session ?: return
        if (current.displayMode == mode) {
            return
        }
        generation++
        captureJob?.cancel()
        captureJob = null
        activeKey = null
        (current.activeJob
            .getAndSet(null) as Job?)
            ?.cancel()
        current.toolSignal = null
        guard.y(false)
        guard.g(PaperSourceId(localIdentity, current.sessionId))
        guard.A(null)
        current.displayMode = mode
        (state.d as MutableState<PaperDisplayMode>).value = mode
        refreshTiles()
        scope.launch {
            sendStatus(current)
        }
    }

    /**
     * startCount is bumped first to invalidate a running startup. Then the session is stopped and
     * cleared, capture state reset, and the startup job cancelled. The final refreshTiles runs
     * with session null, so the local tile disappears.
     */
    fun stop(status: PaperBoardStatus = PaperBoardStatus.IDLE) {
        Log.i("StudyPaperBoard", "stop status=$status active=${state.k()} closed=$closed")
        startCount++
        onStop(null)
        session?.stop()
        session = null
        generation++
        captureJob?.cancel()
        captureJob = null
        activeKey = null
        guard.y(false)
        guard.A(null)
        startJob?.cancel()
        startJob = null
        state.F(status, false)
        refreshTiles()
    }
}
