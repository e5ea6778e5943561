/*
 * An abstract base type with no members. Subclasses supply all data and behaviour.
 */
package cn.fendemex.app.ui.study;

public abstract class StudyRoomEventBase {
}
