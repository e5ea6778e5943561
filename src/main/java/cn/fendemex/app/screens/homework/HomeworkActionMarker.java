/*
 * Empty marker interface with no members, so implementing it adds no methods.
 */
package cn.fendemex.app.screens.homework;

public interface HomeworkActionMarker {
}
