/*
 * Three tones a classroom team badge can take: default, blue or red.
 */
package cn.fendemex.app.rtc

internal enum class ClassroomTeamBadgeTone {
    DEFAULT,
    BLUE,
    RED,
}
