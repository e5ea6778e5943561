/*
 * Applies one incoming whiteboard message. It decodes the JSON payload into a WhiteboardOp, drops
 * this client's own echoes and checks the sender's rights. It then either answers a snapshot
 * request or hands the op to the controller's state. Snapshot replies are split into pieces sent
 * through controller.dispatch under one snapshotId with seq and total. When applying an op moves
 * the state to another page, the controller's in-progress stroke and pending flush are dropped.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.ui.study.whiteboard.SnapshotContent
import cn.fendemex.app.ui.study.whiteboard.WhiteboardFormatting
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import cn.fendemex.app.ui.study.whiteboard.WhiteboardOp
import cn.fendemex.app.ui.study.whiteboard.WhiteboardStroke

class WhiteboardPayloadHandler(
    private val controller: WhiteboardController,
    private val payload: String,
    private val sender: MetaDataModel?,
) : () -> Unit {
    override fun invoke() {
        val state = controller.state
        val senderUserId = sender?.let { it.userId.toString() }
        // A null sender counts as not a teacher, and only role 7 passes the teacher checks below.
        val senderIsTeacher = sender?.role == 7
        // Any decode failure ends the call without touching state.
        @Suppress("TooGenericExceptionCaught", "SwallowedException")
        val op = try {
            WhiteboardFormatting.cachedValue.decodeFromString(WhiteboardOp.serializer(), payload)
        } catch (e: Throwable) {
            null
        } ?: return
        // Ops carrying this client's own senderId are echoes and are ignored.
        if (op.senderId == controller.senderId) return
        val page = state.page
        // Permission checks run only for page-based traffic, and otherwise every decoded op is
        // accepted.
        if (op.op == "importPage" || op.pageId != null || page != null) {
            // The op's senderId must match the transport sender's userId, so an op cannot claim
            // another user's id.
            if (senderUserId == null || op.senderId != senderUserId) return
            val teacherOp =
                op.op == "importPage" ||
                    op.op == "clear" || op.op == "bg" ||
                    op.op == "grant" || op.op == "revoke" ||
                    op.op == "snapshot"
            // Page import, clear, background, grant, revoke and snapshot ops need a teacher
            // sender.
            if (teacherOp && !senderIsTeacher) return
            // Other ops, except snapshot requests, need a teacher or a user listed in
            // grantedUserIds.
            if (!teacherOp && op.op != "snapshotReq" &&
                !senderIsTeacher &&
                senderUserId !in state.grantedUserIds
            ) {
                return
            }
            // A stroke begin may only name its own sender as author.
            if (op.op == "begin" && op.authorId != null && op.authorId != senderUserId) {
                return
            }
        }
        if (op.op == "snapshotReq") {
            val snapshotId = op.snapshotId
            // Only a mentor answers snapshot requests, and not when the board has no strokes and
            // no background.
            if (!state.selfIsMentor) return
            val content = SnapshotContent(
                strokes = state.strokes,
                backgroundUrl = state.backgroundUrl,
                drawerIds = state.grantedUserIds.toList(),
                page = state.page,
            )
            if (content.strokes.isEmpty() && content.backgroundUrl == null) {
                return
            }
            val pg = content.page
            // Without a page, strokes go out in groups of 64, so 130 strokes give pieces of 64, 64
            // and 2; an empty list still yields one empty piece.
            val pieces: List<List<WhiteboardStroke>> = if (pg == null) {
                state.strokes.chunked(64).ifEmpty { listOf(emptyList()) }
            } else {
                // With a page, each stroke is first cut into strokes of at most 128 points, so 300
                // points become 128, 128 and 44.
                val splitStrokes = state.strokes.flatMap { stroke ->
                    val spl = stroke.points.chunked(128).ifEmpty { listOf(emptyList()) }
                    spl.map { stroke.copy(points = it) }
                }
                val lim = 10000
                val out = mutableListOf<List<WhiteboardStroke>>()
                var cur = mutableListOf<WhiteboardStroke>()
                for (st in splitStrokes) {
                    // Check whether adding st would push the encoded op over the size limit.
                    val probe = WhiteboardOp(
                        msgId = "probe", senderId = controller.senderId, op = "snapshot",
                        pageId = pg.id, snapshotId = snapshotId,
                        strokes = cur + st,
                        page = pg,
                    )
                    // A piece closes once adding the next stroke would encode past 10000 bytes;
                    // the non-empty check lets a single oversized stroke still go out alone.
                    if (cur.isNotEmpty() &&
                        WhiteboardFormatting.cachedValue.encodeToString(WhiteboardOp.serializer(), probe)
                            .encodeToByteArray().size > lim
                    ) {
                        out.add(cur.toList())
                        cur = mutableListOf()
                    }
                    cur.add(st)
                }
                if (cur.isNotEmpty()) out.add(cur.toList())
                out.ifEmpty { listOf(emptyList()) }
            }
            // Every piece shares snapshotId and total, seq gives its index, and only the first
            // carries the background, drawer ids and page.
            pieces.forEachIndexed { idx, strokes ->
                controller.dispatch(
                    WhiteboardOp(
                        msgId = controller.generateId(),
                        senderId = controller.senderId,
                        op = "snapshot",
                        pageId = pg?.id,
                        snapshotId = snapshotId,
                        seq = idx,
                        total = pieces.size,
                        strokes = strokes,
                        url = if (idx == 0) content.backgroundUrl else null,
                        drawerIds = if (idx == 0) state.grantedUserIds.toList() else null,
                        page = if (idx == 0) pg else null,
                    ),
                )
            }
        } else {
            val prevPageId = page?.id
            state.applyOp(op)
            val newPageId = state.page?.id
            // Leaving a page drops the local half-drawn stroke and its pending flush, so they do
            // not carry over to the new page.
            if (prevPageId != newPageId) {
                controller.strokeId = null
                controller.pendingPoints.clear()
                controller.flushJob?.cancel()
                controller.flushJob = null
            }
        }
    }
}
