/*
 * Answers CameraX preview surface requests: kind 0 leaves each request unanswered, while any other
 * kind supplies an offscreen SurfaceTexture-backed Surface.
 */
package cn.fendemex.studyobserver;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

public final class SurfaceRequestHandler implements Preview.SurfaceProvider {
    public final int kind;

    public SurfaceRequestHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request) {
        if (this.kind != 0) {
            // Offscreen surface sized to the requested resolution
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            surfaceTexture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
            surfaceTexture.detachFromGLContext();
            Surface surface = new Surface(surfaceTexture);
            // The result callback runs on the direct executor and releases the Surface and its
            // texture only after CameraX reports it is finished with them, so neither is freed
            // while in use.
            request.provideSurface(surface, CameraXExecutors.directExecutor(), result -> {
                surface.release();
                surfaceTexture.release();
            });
        }
    }
}
