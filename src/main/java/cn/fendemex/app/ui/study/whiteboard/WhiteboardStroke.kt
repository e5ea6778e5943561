/*
 * Serializable record of one stroke, which starts with no points and not done by default.
 */
package cn.fendemex.app.ui.study.whiteboard

import kotlinx.serialization.Serializable

@Serializable
data class WhiteboardStroke(
    val id: String,
    val authorId: String,
    val color: Long,
    val width: Float,
    val points: List<WhiteboardPoint> = emptyList(),
    val done: Boolean = false,
)
