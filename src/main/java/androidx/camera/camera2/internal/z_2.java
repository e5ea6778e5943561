/*
 * Runnable that runs one of eight camera-internal follow-up actions on a single stored target,
 * chosen by the kind number given at construction. The actions are finishing a config-and-close
 * step, resuming a reopen, closing a CameraDevice, flushing a locked queue, iterating a set of
 * sections, and calling a method on other targets. The target's type must match the kind, because
 * run() casts it without checks. Every kind above 6 takes the default branch.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;

import java.util.LinkedHashSet;
import java.util.Objects;

public final class z_2 implements Runnable {
    public final int a;
    public final Object b;

    public z_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                j0_2 image = (j0_2) this.b;
                // Both flags are cleared before the state is inspected, so the calls below see
                // them as false.
                image.v = false;
                image.u = false;
                image.u("OpenCameraConfigAndClose is done, state: " + image.e, null);
                // Branches on the enum ordinal, so reordering the state enum changes which path
                // runs: ordinals 1 and 4 lead to v(), 6 leads to the error check, and any other
                // ordinal is only logged.
                int ordinal = image.e.ordinal();
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 6) {
                        image.u("OpenCameraConfigAndClose finished while in state: " + image.e, null);
                    } else {
                        // A nonzero l is logged through w() and then i.b() is called; zero calls
                        // K(false) instead.
                        int error = image.l;
                        if (error != 0) {
                            image.u("OpenCameraConfigAndClose in error: ".concat(j0_2.w(error)), null);
                            image.i.b();
                        } else {
                            image.K(false);
                        }
                    }
                } else {
                    com.google.android.gms.internal.mlkit_vision_common.d0_2.f(image.n.isEmpty(), null);
                    image.v();
                }
                break;
            case 1:
                h0_2 coroutineScope = (h0_2) this.b;
                // Does nothing once the scope's b flag is set.
                if (!coroutineScope.b) {
                    com.google.android.gms.internal.mlkit_vision_common.d0_2.f(((i0_2) coroutineScope.d).f.e == Camera2CameraImpl$InternalState.REOPENING
                            || ((i0_2) coroutineScope.d).f.e == Camera2CameraImpl$InternalState.REOPENING_QUIRK, null);
                    // The result of c() decides between J(true) and K(true).
                    if (((i0_2) coroutineScope.d).c()) {
                        ((i0_2) coroutineScope.d).f.J(true);
                    } else {
                        ((i0_2) coroutineScope.d).f.K(true);
                    }
                    break;
                } else {
                    break;
                }
            case 2:
                ((CameraDevice) this.b).close();
                break;
            case 3:
                ((y0) this.b).i.c();
                break;
            case 4:
                ((androidx.camera.core.q0) this.b).clear();
                break;
            case 5:
                u1 queue = (u1) this.b;
                Object lock = queue.a_4;
                // Holding the queue's lock keeps items from being added between h() and clear().
                synchronized (lock) {
                    if (!queue.b.isEmpty()) {
                        try {
                            queue.h(queue.b);
                            break;
                        } finally {
                            queue.b.clear();
                        }
                    } else {
                        break;
                    }
                }
            case 6:
                // Each section is passed to its own c() method; requireNonNull rejects a null
                // element with NullPointerException before that call.
                for (o2_2 imageSection : (LinkedHashSet<o2_2>) this.b) {
                    Objects.requireNonNull(imageSection);
                    imageSection.c(imageSection);
                }
                break;
            default:
                ((androidx.camera.core.g1_2) this.b).f();
                break;
        }
    }
}
