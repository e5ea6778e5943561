/*
 * Declares an empty final class with no fields or methods.
 */
package cn.fendemex.app.ui.study;

public final class StudyRoomEmptyMarker {
}
