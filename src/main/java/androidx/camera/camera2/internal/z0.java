/*
 * Declares three operations, one of which maps a TotalCaptureResult to a ListenableFuture.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import com.google.common.util.concurrent.ListenableFuture;

public interface z0 {
    ListenableFuture a(TotalCaptureResult totalCaptureResult);

    boolean b();

    void c();
}
