/*
 * Runnable that reports camera availability for one id to the callback in the holder's b field:
 * event type 0 calls onCameraAvailable, and any other value calls onCameraUnavailable.
 */
package androidx.camera.camera2.internal.compat;

public final class q_2 implements Runnable {
    public final int a;
    public final String c;
    public final s_2 b;

    public q_2(s_2 availabilityCallbackHolder, String cameraId, int eventType) {
        this.a = eventType;
        this.b = availabilityCallbackHolder;
        this.c = cameraId;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                this.b.b.onCameraAvailable(this.c);
                return;
            default:
                this.b.b.onCameraUnavailable(this.c);
                return;
        }
    }
}
