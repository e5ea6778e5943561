/*
 * Three distinct singleton capture states; with no equals override, they are compared by identity.
 */
package cn.fendemex.app.screens.study;

public final class CaptureStateObjects extends CaptureState {

    public static final CaptureStateObjects idle = new CaptureStateObjects();

    public static final CaptureStateObjects paused = new CaptureStateObjects();

    public static final CaptureStateObjects done = new CaptureStateObjects();
}
