/*
 * Empty class with no members, state or behaviour.
 */
package cn.fendemex.app.screens.study;

public final class StudyPlaceholder {
}
