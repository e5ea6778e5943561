/*
 * Returns a future for the camera provider. The shared initialization future is created once per
 * holder and then reused. Each call adds its own mapping step that turns the holder into the
 * result for the given context.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import adapter.MapperAdapter;

import androidx.camera.core.t_2;
import androidx.concurrent.futures.m_2;

import com.google.android.gms.internal.mlkit_vision_common.w_2;
import com.google.android.gms.internal.mlkit_vision_common.x_2;

import futures.FutureOps;
import futures.TransformedFuture;

public abstract class f_2 {
    public static TransformedFuture a(Context context) {
        // Throws NullPointerException at once for a null context.
        context.getClass();
        g_2 providerHolder = g_2.g;
        m_2 future;
        synchronized (providerHolder.a) {
            future = providerHolder.b;
            // Only the first caller builds the initialization future; later callers reuse it, even
            // when they pass a different context.
            if (future == null) {
                t_2 cameraXConfig = new t_2(context);
                future = x_2.a(new d_2(providerHolder, cameraXConfig));
                providerHolder.b = future;
            }
        }
        ProcessCameraProvider$Companion$getInstance$1 getInstance = new ProcessCameraProvider$Companion$getInstance$1(context);
        e_2 mapper = new e_2(getInstance, 1);
        androidx.camera.core.impl.utils.executor.a executor = w_2.a();
        return FutureOps.transformAsync(future, new MapperAdapter(mapper), executor);
    }
}
