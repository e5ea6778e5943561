/*
 * Starts CameraX initialization when the completer-backed future is first resolved. Under the
 * holder lock it chains the initialize step onto an already completed empty future. It then
 * attaches a callback that receives the completer and the config once that chain finishes. The
 * returned string only labels the future.
 */
package androidx.camera.lifecycle;

import androidx.camera.core.t_2;
import androidx.concurrent.futures.j;
import androidx.concurrent.futures.k_2;

import com.google.android.gms.internal.mlkit_vision_common.w_2;

import futures.ChainedFuture;
import futures.CompletedFutures;
import futures.FutureOps;
import futures.ListenerRunnable;

import kotlin.Unit;

public final class d_2 implements k_2 {
    public final g_2 a;
    public final t_2 b;

    public d_2(g_2 providerHolder, t_2 cameraXConfig) {
        this.a = providerHolder;
        this.b = cameraXConfig;
    }

    @Override
    public final Object q(j completer) {
        g_2 providerHolder = this.a;
        t_2 cameraXConfig = this.b;
        providerHolder.getClass();
        synchronized (providerHolder.a) {
            ChainedFuture start = ChainedFuture.of(CompletedFutures.EMPTY);
            ProcessCameraProvider$getOrCreateCameraXInstance$1$1$1$future$1 initialize = new ProcessCameraProvider$getOrCreateCameraXInstance$1$1$1$future$1(cameraXConfig);
            // Wrapping the step in e_2 with id 0 routes it through the apply path, so the step
            // must return an e0_2 future; it runs on the executor from w_2.a().
            ChainedFuture future = FutureOps.transformAsync(start, new e_2(initialize, 0), w_2.a());
            androidx.work.impl.model.c_2 callback = new androidx.work.impl.model.c_2(2, completer, cameraXConfig);
            androidx.camera.core.impl.utils.executor.a executor = w_2.a();
            future.addListener(new ListenerRunnable(0, future, callback), executor);
            Unit unit = Unit.INSTANCE;
        }
        return "ProcessCameraProvider-initializeCameraX";
    }
}
