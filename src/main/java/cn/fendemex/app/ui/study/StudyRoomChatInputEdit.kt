/*
 * Pairs chat input text with an Int cursor value.
 */
package cn.fendemex.app.ui.study

internal data class StudyRoomChatInputEdit(
    val text: String,
    val cursor: Int,
)
