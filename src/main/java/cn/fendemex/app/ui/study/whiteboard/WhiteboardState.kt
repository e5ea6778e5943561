/*
 * Keeps a shared whiteboard's strokes, background, drawing permissions, current page and a version
 * counter as Compose state, all changed only by replaying incoming ops through applyOp. Each op is
 * checked against the current page, deduplicated by message id, and then dispatched on its op
 * name. Chunked snapshots are buffered in pendingChunks until every chunk has arrived, and then
 * replace the whole board at once. The version counter rises with each op that completes, and a
 * page snapshot is accepted only while version still equals baseVersion.
 */
package cn.fendemex.app.ui.study.whiteboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.time.Clock

/** Replays whiteboard ops into observable whiteboard state. */
class WhiteboardState(
    private val selfUserId: String,
    val selfIsMentor: Boolean,
) {
    /**
     * Always replaced with a new list rather than changed in place, so Compose observers see every
     * update.
     */
    var strokes by mutableStateOf(emptyList<WhiteboardStroke>())
    var backgroundUrl by mutableStateOf<String?>(null)
    var grantedUserIds by mutableStateOf(emptySet<String>())
    var page by mutableStateOf<WhiteboardPage?>(null)
    var version by mutableStateOf(0L)
    /**
     * Exposed as the MutableState itself rather than through a delegate, so callers read and write
     * locked.value.
     */
    val locked = mutableStateOf(false)

    /**
     * Insertion order lets the oldest id be evicted once the set grows past 2048 entries.
     */
    private val seenMsgIds = LinkedHashSet<String>()

    /** seq → op, pending reassembly of the current chunked snapshot. */
    internal val pendingChunks = LinkedHashMap<Int, WhiteboardOp>()
    /**
     * Expected chunk count of the snapshot being assembled; a chunk with a different total throws
     * away everything buffered so far.
     */
    internal var pendingTotal: Int? = null

    /**
     * Snapshot id a page snapshot must carry, and the version it is tied to:
     * such a snapshot is only accepted while both still match.
     */
    var snapshotId: String? = null
    var baseVersion: Long = 0
    /**
     * Time of the last applied snapshot, used only to throttle snapshots that carry no page.
     */
    var lastSnapshotMillis: Long? = null

    fun canDraw(): Boolean = !locked.value && (selfIsMentor || selfUserId in grantedUserIds)

    /** Returns false when the op is rejected or has already been seen. */
    fun applyOp(op: WhiteboardOp): Boolean {
        if (op.op == "importPage") {
            val p = op.page ?: return false
            // A page import must carry a valid page that matches its pageId, comes from the page's
            // mentor and is newer than the current page.
            if (!p.valid() || p.id != op.pageId || p.mentorId != op.senderId || !p.newerThan(page)) return false
            val ids = op.drawerIds
            if (ids != null && (ids.size > 256 || ids.any { it.isBlank() || it.length > 160 })) return false
        } else if (op.op != "snapshot" && op.op != "snapshotReq" && op.pageId != page?.id) {
            return false
        }
        // Deduplication runs only after validation, so a rejected op does not use up its message
        // id.
        if (!seenMsgIds.add(op.msgId)) return false
        if (seenMsgIds.size > 2048) seenMsgIds.remove(seenMsgIds.first())

        when (op.op) {
            "begin" -> {
                val sid = op.strokeId ?: return true
                if (strokes.any { it.id == sid }) return true
                // A repeated begin for an existing stroke id is ignored but still bumps version.
                strokes = strokes + WhiteboardStroke(sid, op.authorId ?: op.senderId, op.color ?: 0xFF222222, op.width ?: 0.006f, emptyList(), false)
            }
            "points" -> {
                val sid = op.strokeId ?: return true
                // Points arrive as "x,y;x,y"; malformed pairs are dropped, so
                // "0.1,0.2;bad;0.3,0.4" yields two points.
                val pts = op.points?.split(';')?.mapNotNull {
                    val xy = it.split(',')
                    if (xy.size != 2) null else xy[0].toFloatOrNull()?.let { x -> xy[1].toFloatOrNull()?.let { y -> WhiteboardPoint(x, y) } }
                } ?: emptyList()
                if (pts.isEmpty()) return true
                // Points for an unknown stroke id change nothing.
                strokes = strokes.map { if (it.id == sid) it.copy(points = it.points + pts) else it }
            }
            "end" -> {
                val sid = op.strokeId ?: return true
                strokes = strokes.map { if (it.id == sid) it.copy(done = true) else it }
            }
            "erase" -> {
                val ids = op.strokeIds?.toSet() ?: return true
                strokes = strokes.filter { it.id !in ids }
            }
            "clear" -> {
                strokes = emptyList()
                if (op.clearBackground) backgroundUrl = null
            }
            "importPage" -> {
                page = op.page
                backgroundUrl = op.page?.url
                op.drawerIds?.let { grantedUserIds = it.toSet() }
                strokes = emptyList()
                pendingChunks.clear()
                pendingTotal = null
                snapshotId = null
            }
            "grant" -> {
                val uid = op.userId ?: return true
                grantedUserIds = grantedUserIds + uid
            }
            "revoke" -> {
                val uid = op.userId ?: return true
                grantedUserIds = grantedUserIds - uid
            }
            "bg" -> backgroundUrl = op.url
            "snapshot" -> {
                val hasPage = op.pageId != null
                // A page snapshot needs the expected snapshotId and an unchanged version; a
                // pageless one applies only to an empty board with no page.
                val authorityMatches = if (hasPage) {
                    op.snapshotId != null && op.snapshotId == snapshotId && baseVersion == version
                } else {
                    page == null && strokes.isEmpty()
                }
                if (!authorityMatches) return true
                val nowMillis = Clock.System.now().toEpochMilliseconds()
                if (!hasPage && lastSnapshotMillis?.let { nowMillis - it < 5_000L } == true) return true
                val seq = op.seq ?: return true
                val total = op.total ?: return true
                // For total = 3, only seq 0, 1 and 2 are accepted.
                if (total !in 1..256 || seq !in 0 until total) return true
                if (pendingTotal != total) { pendingChunks.clear(); pendingTotal = total }
                pendingChunks[seq] = op
                // Returning early here skips the version bump, so only a completed snapshot
                // advances version.
                if (pendingChunks.size < total) return true
                val ordered = (0 until total).mapNotNull { pendingChunks[it] }
                var sequence = ordered.flatMap { it.strokes ?: emptyList() }
                if (hasPage) {
                    // Page snapshots may split a stroke across chunks; fragments sharing an id are
                    // joined in chunk order, and the last fragment decides done.
                    sequence = sequence.groupBy { it.id }.values.map { fragments ->
                        fragments.first().copy(points = fragments.flatMap { it.points }, done = fragments.last().done)
                    }
                }
                val first = pendingChunks[0]
                if (hasPage) {
                    val importedPage = first?.page ?: return true
                    if (!importedPage.valid() || importedPage.id != op.pageId ||
                        pendingChunks.values.any { it.pageId != importedPage.id || it.snapshotId != op.snapshotId || it.senderId != op.senderId }
                    ) return true
                    page?.let { current -> if (current.id != importedPage.id && !importedPage.newerThan(current)) return true }
                    page = importedPage
                }
                strokes = sequence
                backgroundUrl = first?.url
                grantedUserIds = first?.drawerIds?.toSet().orEmpty()
                pendingChunks.clear(); pendingTotal = null; snapshotId = null; lastSnapshotMillis = nowMillis
            }
        }
        // snapshotReq never changes version, because it leaves the board untouched.
        if (op.op != "snapshotReq") version++
        return true
    }

    companion object
}
