/*
 * A StudyRoomMarker2 subtype whose only data is a pageMode string.
 */
package cn.fendemex.app.ui.study

internal data class ChangePage(val pageMode: String) : StudyRoomMarker2()
