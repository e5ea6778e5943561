/*
 * Sends the local user's whiteboard actions to other participants: each action becomes a
 * WhiteboardOp that is applied to the local state first, then serialized and passed to the
 * transport lambda in a launched coroutine. A stroke is opened by beginStroke, fed by addPoint and
 * closed by endStroke. Its points are buffered in pendingPoints and sent in batches when 32 pile
 * up, when the caller asks, or from a 100 ms timer coroutine. Paper import works differently: it
 * waits up to 10 seconds for the transport to confirm before applying the op, and holds
 * state.locked while it waits. strokeId, pendingPoints and flushJob are shared by these methods
 * and the timer coroutine.
 */
package cn.fendemex.app.ui.study.whiteboard

import cn.fendemex.app.ui.study.paper.PaperSnapshot
import java.util.concurrent.CancellationException
import kotlin.math.sqrt
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.paper.PaperToolSignals

class WhiteboardController(
    private val scope: CoroutineScope,
    internal val senderId: String,
    private val canImport: Boolean,
    private val transport: suspend (String) -> Boolean,
) {
    /**
     * The state is built from the same sender id and import flag, and every op dispatched here is
     * applied to it.
     */
    val state = WhiteboardState(senderId, canImport)
    /**
     * Id of the open stroke, or null when none is open; importPaper refuses to run while it is
     * set.
     */
    internal var strokeId: String? = null
    internal val pendingPoints = mutableListOf<WhiteboardPoint>()
    internal var flushJob: Job? = null

    /**
     * The id joins the sender id, the epoch milliseconds and a random hex value below 0x10000, so
     * a random 1023 gives the suffix "3ff".
     */
    fun generateId(): String {
        val now = Clock.System.now().toEpochMilliseconds()
        val rand = Random.nextInt(0x10000).toString(16)
        return "$senderId-$now-$rand"
    }

    suspend fun importPaper(
        snapshot: PaperSnapshot,
        expectedVersion: Long,
        grantedUserId: String?,
    ): WhiteboardImportResult {
        // Permission and validity checks come first, so they return DENIED before any version
        // comparison.
        if (!canImport || senderId.isBlank() || state.locked.value || !PaperToolSignals.isValidSnapshot(snapshot)) {
            return WhiteboardImportResult.DENIED
        }
        // An optional grantee must be non-blank and at most 160 characters long.
        if (grantedUserId != null && (grantedUserId.isBlank() || grantedUserId.length > 160)) {
            return WhiteboardImportResult.DENIED
        }
        // STALE means the board has moved past the caller's expected version or a stroke is still
        // being drawn.
        if (state.version != expectedVersion || strokeId != null) {
            return WhiteboardImportResult.STALE
        }
        // The revision is one more than the current page's, or 1 when there is no page yet.
        val page = WhiteboardPage(
            id = generateId(),
            url = snapshot.url,
            width = snapshot.width,
            height = snapshot.height,
            revision = (state.page?.revision ?: 0L) + 1L,
            mentorId = senderId,
        )
        if (!page.valid()) return WhiteboardImportResult.DENIED
        // With a grantee, drawerIds holds the already granted ids plus that one; without one it
        // stays null.
        val op = WhiteboardOp(
            msgId = generateId(),
            senderId = senderId,
            op = "importPage",
            page = page,
            pageId = page.id,
            drawerIds = grantedUserId?.let {
                (state.grantedUserIds + it).toList()
            },
        )
        // The finally block releases the lock on every exit path.
        state.locked.value = true
        try {
            // Waits at most 10 seconds for the transport to answer.
            val sent = withTimeout(10_000) {
                transport(WhiteboardFormatting.cachedValue.encodeToString(WhiteboardOp.serializer(), op))
            }
            if (sent != true) return WhiteboardImportResult.SEND_FAILED
            // The op is applied locally only after the transport confirms it; if applyOp refuses
            // it, the result is STALE.
            return if (state.applyOp(op)) WhiteboardImportResult.SUCCESS else WhiteboardImportResult.STALE
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return WhiteboardImportResult.SEND_FAILED
        } finally {
            state.locked.value = false
        }
    }

    /** Opens a new stroke with the given colour and width; its points follow through addPoint. */
    fun beginStroke(color: Long, width: Float) {
        if (!state.canDraw()) return
        // An open stroke is flushed and ended before the new one starts.
        if (strokeId != null) endStroke()
        val sid = generateId()
        strokeId = sid
        // Leftover points are dropped so they are never sent under the new id.
        pendingPoints.clear()
        dispatch(WhiteboardOp(msgId = generateId(), senderId = senderId, op = "begin", strokeId = sid, authorId = senderId, color = color, width = width))
        startFlusher()
    }

    /** Ends the open stroke, then clears the board. */
    fun clear() {
        if (!state.canDraw()) return
        endStroke()
        dispatch(WhiteboardOp(msgId = generateId(), senderId = senderId, op = "clear"))
    }

    fun grantDraw(userId: String) = GrantDrawReference(this).invoke(userId)

    fun revokeDraw(userId: String) = RevokeDrawReference(this).invoke(userId)

    private fun startFlusher() {
        // Flushes every 100 ms until endStroke cancels this job.
        flushJob = scope.launch {
            while (true) {
                delay(100)
                flushPoints()
            }
        }
    }

    private fun flushPoints() {
        val sid = strokeId ?: return
        if (pendingPoints.isEmpty()) return
        // The buffer is copied and emptied before dispatch. Two points are encoded as
        // "0.1,0.2;0.3,0.4".
        val batch = pendingPoints.toList()
        pendingPoints.clear()
        dispatch(WhiteboardOp(
            msgId = generateId(),
            senderId = senderId,
            op = "points",
            strokeId = sid,
            points = batch.joinToString(";") { "${it.x},${it.y}" },
        ))
    }

    /**
     * Ignored when no stroke is open.
     */
    fun addPoint(x: Float, y: Float, flushNow: Boolean = false) {
        if (strokeId == null) return
        // Out-of-range coordinates are clamped, so (1.3, -0.2) is stored as (1.0, 0.0).
        val cx = x.coerceIn(0f, 1f)
        val cy = y.coerceIn(0f, 1f)
        pendingPoints.add(WhiteboardPoint(cx, cy))
        if (flushNow || pendingPoints.size >= 32) flushPoints()
    }

    fun endStroke() {
        val sid = strokeId ?: return
        // Flushing must happen before strokeId is cleared, because flushPoints returns early
        // without it.
        flushPoints()
        strokeId = null
        flushJob?.cancel()
        flushJob = null
        dispatch(WhiteboardOp(
            msgId = generateId(),
            senderId = senderId,
            op = "end",
            strokeId = sid,
        ))
    }

    /**
     * A stroke counts as hit when the point lies within half its width plus hitThreshold of its
     * first point or of any segment.
     */
    fun eraseAt(x: Float, y: Float, hitThreshold: Float = 0.02f) {
        if (!state.canDraw()) return
        val strokesToErase = mutableListOf<WhiteboardStroke>()
        for (s in state.strokes) {
            val halfW = s.width / 2f
            val hit = s.points.indices.any { i ->
                if (i == 0) {
                    val dx = s.points[0].x - x
                    val dy = s.points[0].y - y
                    sqrt(dx * dx + dy * dy) <= halfW + hitThreshold
                } else {
                    // line segment distance
                    val ax = s.points[i - 1].x
                    val ay = s.points[i - 1].y
                    val bx = s.points[i].x
                    val by = s.points[i].y
                    val abx = bx - ax
                    val aby = by - ay
                    val apx = x - ax
                    val apy = y - ay
                    val abLenSq = abx * abx + aby * aby
                    // A segment of near-zero length is treated as a point, which avoids dividing
                    // by almost zero.
                    if (abLenSq <= 1e-8f) {
                        val dx = ax - x
                        val dy = ay - y
                        sqrt(dx * dx + dy * dy) <= halfW + hitThreshold
                    } else {
                        // t projects the point onto the segment and is clamped to its ends. For
                        // a=(0,0), b=(1,0) and p=(2,0.5), t=2 is clamped to 1, so the nearest
                        // point is (1,0) at a distance of about 1.118.
                        val t = ((apx * abx + apy * aby) / abLenSq).coerceIn(0f, 1f)
                        val cx = ax + t * abx
                        val cy = ay + t * aby
                        val dx = x - cx
                        val dy = y - cy
                        sqrt(dx * dx + dy * dy) <= halfW + hitThreshold
                    }
                }
            }
            if (hit) strokesToErase.add(s)
        }
        val ids = strokesToErase.map { it.id }
        // Nothing is sent when no stroke is hit.
        if (ids.isNotEmpty()) {
            dispatch(WhiteboardOp(msgId = generateId(), senderId = senderId, op = "erase", strokeIds = ids))
        }
    }

    fun requestSnapshot(force: Boolean) {
        // Without force, no request is made when the board already has strokes or a background.
        if (!force && (state.strokes.isNotEmpty() || state.backgroundUrl != null)) return
        val requestId = generateId()
        // Clears chunk bookkeeping and records this request id and the current version as the
        // baseline for the reply.
        state.pendingChunks.clear()
        state.pendingTotal = null
        state.snapshotId = requestId
        state.baseVersion = state.version
        dispatch(WhiteboardOp(msgId = generateId(), senderId = senderId, op = "snapshotReq", snapshotId = requestId))
    }

    internal fun dispatch(op: WhiteboardOp) {
        // Snapshot ops pass through unchanged; all others are stamped with the current page id,
        // which is null when there is no page.
        val finalOp = when {
            op.op == "snapshot" || op.op == "snapshotReq" -> op
            else -> op.copy(pageId = state.page?.id)
        }
        // The local apply happens first and its result is ignored, and runCatching swallows
        // transport errors, so dispatch never reports whether delivery succeeded.
        state.applyOp(finalOp)
        scope.launch {
            runCatching {
                transport(WhiteboardFormatting.cachedValue.encodeToString(WhiteboardOp.serializer(), finalOp))
            }
        }
    }

    companion object
}
