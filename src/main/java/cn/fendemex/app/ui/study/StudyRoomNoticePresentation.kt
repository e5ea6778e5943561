/*
 * How a study room notice is shown: as toast or dialog.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomNoticePresentation {
    TOAST,
    DIALOG,
}
