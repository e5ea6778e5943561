/*
 * Abstract FrameLayout whose constructor passes a null Context to the superclass.
 */
package cn.fendemex.studyobserver.camera;

import android.widget.FrameLayout;

public abstract class CameraOverlayView extends FrameLayout {
    protected CameraOverlayView() {
        super(null);
    }
}
