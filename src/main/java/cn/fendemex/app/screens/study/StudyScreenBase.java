/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package cn.fendemex.app.screens.study;

public abstract class StudyScreenBase {
}
