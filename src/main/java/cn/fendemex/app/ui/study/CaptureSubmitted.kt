/*
 * Study room event that carries the image URL of a submitted capture.
 */
package cn.fendemex.app.ui.study

data class CaptureSubmitted(val imageUrl: String) : StudyRoomBaseEvent()
