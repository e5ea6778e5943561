/*
 * Pairs JPEG bytes with a millisecond timestamp; data class equality compares the array by
 * reference.
 */
package cn.fendemex.app.ui.study

data class StudyRoomVisionFrame(
  val jpeg: ByteArray,
  val timestampMillis: Long,
)
