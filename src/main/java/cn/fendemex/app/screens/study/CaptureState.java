/*
 * Common base type for capture states; it holds no members.
 */
package cn.fendemex.app.screens.study;

public abstract class CaptureState {
}
