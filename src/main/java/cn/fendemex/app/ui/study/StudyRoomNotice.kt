/*
 * Study room notices about one-to-one sessions, interruptions, switching and closed classes.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomNotice {
    ONE_TO_ONE_ACTIVE,
    CANNOT_CALL_DURING_STUDY,
    CANNOT_INTERRUPT_STUDY,
    STUDENT_CANNOT_CLOSE_ONE_TO_ONE,
    SWITCHING,
    ONE_TO_ONE_OPENED,
    ONE_TO_ONE_CLOSED,
    TEACHER_CLOSED_CLASS,
}
