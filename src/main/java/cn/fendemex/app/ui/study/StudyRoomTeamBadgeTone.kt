/*
 * Lists the study room team badge tones: DEFAULT, BLUE or RED.
 */
package cn.fendemex.app.ui.study

enum class StudyRoomTeamBadgeTone {
    DEFAULT,
    BLUE,
    RED
}
