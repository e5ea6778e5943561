/*
 * Local study room actions: exit room, close class, take homework photo.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomLocalAction {
    EXIT_ROOM,
    CLOSE_CLASS,
    TAKE_HOMEWORK_PHOTO,
}
