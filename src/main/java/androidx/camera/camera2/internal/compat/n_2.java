/*
 * Runnable that delivers one CameraDevice.StateCallback event for a device, chosen by the type
 * given at construction: 0 calls onClosed, 1 calls onDisconnected, and any other value calls
 * onOpened. The callback is read from the holder's b field when the task runs, not at
 * construction.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.a0_2;

public final class n_2 implements Runnable {
    public final int a;
    public final CameraDevice c;
    public final a0_2 b;

    public n_2(a0_2 stateCallbackHolder, CameraDevice cameraDevice, int callbackType) {
        this.a = callbackType;
        this.b = stateCallbackHolder;
        this.c = cameraDevice;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((CameraDevice.StateCallback) this.b.b).onClosed(this.c);
                return;
            case 1:
                ((CameraDevice.StateCallback) this.b.b).onDisconnected(this.c);
                return;
            default:
                ((CameraDevice.StateCallback) this.b.b).onOpened(this.c);
                return;
        }
    }
}
