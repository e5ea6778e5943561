/*
 * StudyRoomMarker that records recognized voice text, its answer and an optional image URL.
 */
package cn.fendemex.app.ui.study

data class VoiceQuestionAnswered(
  val voiceText: String,
  val answer: String,
  val imageUrl: String?,
) : StudyRoomMarker()
