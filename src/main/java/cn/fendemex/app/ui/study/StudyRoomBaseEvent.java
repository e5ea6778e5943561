/*
 * Abstract type with no members, so it can only serve as a supertype.
 */
package cn.fendemex.app.ui.study;

public abstract class StudyRoomBaseEvent {
}
