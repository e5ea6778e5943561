/*
 * Declares an empty final class with no fields or methods.
 */
package cn.fendemex.studyobserver;

public final class StudyObserverFlags {
}
