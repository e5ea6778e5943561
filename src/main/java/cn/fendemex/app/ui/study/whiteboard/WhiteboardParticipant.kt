/*
 * Pairs a whiteboard participant's user id with their name.
 */
package cn.fendemex.app.ui.study.whiteboard

data class WhiteboardParticipant(
  val userId: String,
  val name: String,
)
