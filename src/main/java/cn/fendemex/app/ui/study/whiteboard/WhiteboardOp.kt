/*
 * Defines one whiteboard operation as a kotlinx-serializable data class. Every op carries msgId,
 * senderId and an op tag. The other fields are optional, defaulting to null (clearBackground to
 * false), so one type can carry the payload of any op kind.
 */
package cn.fendemex.app.ui.study.whiteboard

import kotlinx.serialization.Serializable

/** One whiteboard operation; [op] holds one of the OP_* values. */
@Serializable
data class WhiteboardOp(
    val msgId: String,
    val senderId: String,
    val op: String,
    val strokeId: String? = null,
    val authorId: String? = null,
    val color: Long? = null,
    val width: Float? = null,
    val points: String? = null,
    val strokeIds: List<String>? = null,
    val url: String? = null,
    val clearBackground: Boolean = false,
    val userId: String? = null,
    val strokes: List<WhiteboardStroke>? = null,
    val drawerIds: List<String>? = null,
    val seq: Int? = null,
    val total: Int? = null,
    val page: WhiteboardPage? = null,
    val pageId: String? = null,
    val snapshotId: String? = null,
) {
    /**
     * These strings are the values that op holds once serialized, so changing any of their text
     * changes the encoded form of every operation of that kind.
     */
    companion object {
        const val OP_BEGIN = "begin"
        const val OP_POINTS = "points"
        const val OP_END = "end"
        const val OP_ERASE = "erase"
        const val OP_CLEAR = "clear"
        const val OP_BACKGROUND = "bg"
        const val OP_GRANT = "grant"
        const val OP_REVOKE = "revoke"
        const val OP_SNAPSHOT = "snapshot"
        const val OP_SNAPSHOT_REQUEST = "snapshotReq"
        const val OP_IMPORT_PAGE = "importPage"
    }
}
