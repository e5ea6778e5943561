/*
 * Declares an empty final class with no fields or methods of its own.
 */
package cn.fendemex.app.screens.study;

public final class StudyPlaceholder2 {
}
