/*
 * Marker carrying an answer string and an optional image URL.
 */
package cn.fendemex.app.ui.study

data class StudentNeedAnswering(val answer: String, val imageUrl: String?) : StudyRoomMarker()
