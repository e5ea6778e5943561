/*
 * Creates capture sessions on a CameraDevice from a SessionConfiguration unwrapped from its
 * wrapper, turning the platform CameraAccessException into CameraAccessExceptionCompat.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

public final class o_2 extends androidx.work.impl.model.e_2 {
    @Override
    public final void h(session.SessionConfigurationWrapper sessionConfig) throws CameraAccessExceptionCompat {
        // unwrap() must yield the platform SessionConfiguration, or the cast fails.
        SessionConfiguration sessionConfiguration = (SessionConfiguration) sessionConfig.impl.unwrap();
        // getClass() forces a NullPointerException for a null configuration before the device is
        // used.
        sessionConfiguration.getClass();
        try {
            ((CameraDevice) this.b).createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            // Converts to the compat type, so callers only handle CameraAccessExceptionCompat.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    public o_2(CameraDevice cameraDevice, p_2 stateCallback) {
        super(cameraDevice, stateCallback);
    }
}
