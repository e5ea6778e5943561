/*
 * Final class with no declared members beyond the implicit constructor.
 */
package cn.fendemex.app.ui.study;

public final class StudyRoomUtilsHolder {
}
