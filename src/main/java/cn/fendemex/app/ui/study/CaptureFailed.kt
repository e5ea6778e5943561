/*
 * Study room event reporting a failure, with its stage and message.
 */
package cn.fendemex.app.ui.study

data class CaptureFailed(
  val stage: String,
  val message: String,
) : StudyRoomBaseEvent()
