/*
 * Adapts a CameraCaptureSession, read back from the inherited b field, to the c_2 methods. Burst
 * and single repeating requests go to the session's executor-taking methods, which were added in
 * API level 28.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;

public final class i_2 extends androidx.work.impl.model.c_2 {
    @Override
    public final int j(ArrayList requests, androidx.camera.core.impl.utils.executor.k_2 executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {

        // Returns the sequence id that the platform assigns to the burst.
        return ((CameraCaptureSession) this.b).captureBurstRequests(requests, executor, captureCallback);
    }

    @Override
    public final int r(CaptureRequest captureRequest, androidx.camera.core.impl.utils.executor.k_2 executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {

        // Repeats one request; the return value is the platform's sequence id for it.
        return ((CameraCaptureSession) this.b).setSingleRepeatingRequest(captureRequest, executor, captureCallback);
    }

    /**
     * The session given here is what j and r later cast from b.
     */
    public i_2(CameraCaptureSession cameraCaptureSession, j delegate) {
        super(cameraCaptureSession, delegate);

    }
}
