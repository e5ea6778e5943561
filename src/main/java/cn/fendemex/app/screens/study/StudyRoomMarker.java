/*
 * An empty final class that declares no fields or methods.
 */
package cn.fendemex.app.screens.study;

public final class StudyRoomMarker {
}
