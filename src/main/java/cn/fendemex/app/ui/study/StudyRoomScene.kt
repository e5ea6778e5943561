/*
 * Lists the study room scene values FACE, DESK and UNKNOWN.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomScene {
    FACE,
    DESK,
    UNKNOWN
}
