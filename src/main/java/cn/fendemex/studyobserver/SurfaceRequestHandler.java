package cn.fendemex.studyobserver;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.c1_2;
import androidx.camera.core.q1_2;

import callback.SurfaceReleaseCallback;

import com.google.android.gms.internal.mlkit_vision_common.w_2;

public final class SurfaceRequestHandler implements c1_2 {
    public final int kind;

    public SurfaceRequestHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Only nonzero kinds supply a surface; kind 0 returns without touching the request.
     */
    @Override
    public final void a(q1_2 request) {
        if (this.kind != 0) {
            // Offscreen surface sized to the requested resolution
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            // The buffer size is set before the Surface wraps the texture, so frames match the
            // requested resolution.
            surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
            surfaceTexture.detachFromGLContext();
            Surface surface = new Surface(surfaceTexture);
            // The callback holds both surface and texture so they are released together.
            request.a(surface, w_2.a(), new SurfaceReleaseCallback(3, surface, surfaceTexture));
        }
    }
}
