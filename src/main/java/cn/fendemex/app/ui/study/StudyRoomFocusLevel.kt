/*
 * Four grades of focus, ordered from HIGH down to VERY_LOW.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomFocusLevel {
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW,
}
