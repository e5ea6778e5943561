/*
 * Declares an empty abstract type with no members and no behaviour.
 */
package cn.fendemex.app.ui.study;

public abstract class StudyRoomMarker {}
