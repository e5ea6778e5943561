/*
 * Empty abstract base type with no members or behaviour.
 */
package cn.fendemex.app.ui.study;

public abstract class StudyRoomBase {}
