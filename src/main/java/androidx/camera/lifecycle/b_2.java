/*
 * Ties one camera adapter to one lifecycle owner. Start and stop attach and detach the camera,
 * resume and pause set its resumed flag, and destroy removes its use cases. A suspend flag,
 * changed through j and p, keeps the camera detached while the owner keeps running. Lock a guards
 * that flag, and Java's reentrant monitors let p and j call onStart and onStop while already
 * holding it.
 */
package androidx.camera.lifecycle;

import androidx.camera.core.impl.v_2;
import androidx.camera.core.impl.w_2;
import androidx.camera.core.m_2;
import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.Lifecycle$State;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.j0_2;

import camera.CameraAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b_2 implements j0_2, m_2 {
    public final CameraAdapter c;
    public final LifecycleOwner b;
    public final Object a = new Object();
    // true while suspended; lifecycle events then leave the camera alone
    public boolean d = false;

    public b_2(LifecycleOwner lifecycleOwner, CameraAdapter cameraAdapter) {
        this.b = lifecycleOwner;
        this.c = cameraAdapter;
        // Matches the camera to the owner's current state at once, so an owner that has already
        // started gets an attached camera without waiting for the next start event.
        if (lifecycleOwner.getLifecycle().b().isAtLeast(Lifecycle$State.STARTED)) {
            cameraAdapter.attach();
        } else {
            cameraAdapter.detach();
        }
        lifecycleOwner.getLifecycle().a(this);
    }

    @Override
    public final v_2 a() {
        return this.c.cameraInfo;
    }

    @Override
    public final w_2 b() {
        return this.c.cameraControl;
    }

    public final LifecycleOwner c() {
        LifecycleOwner lifecycleOwner;
        synchronized (this.a) {
            lifecycleOwner = this.b;
        }
        return lifecycleOwner;
    }

    public final List d() {
        List unmodifiableList;
        synchronized (this.a) {
            // Wraps whatever list the adapter returns in a read-only view.
            unmodifiableList = Collections.unmodifiableList(this.c.getUseCases());
        }
        return unmodifiableList;
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        synchronized (this.a) {
            CameraAdapter cameraAdapter = this.c;
            // getUseCases must return an ArrayList, otherwise this cast throws ClassCastException.
            cameraAdapter.removeUseCases((ArrayList) cameraAdapter.getUseCases());
        }
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_PAUSE)
    public void onPause(LifecycleOwner lifecycleOwner) {
        // Unlike start and stop, pause and resume ignore the suspend flag and take no lock.
        this.c.resumeState.setResumed(false);
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_RESUME)
    public void onResume(LifecycleOwner lifecycleOwner) {
        this.c.resumeState.setResumed(true);
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        synchronized (this.a) {
            if (!this.d) {
                this.c.attach();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        synchronized (this.a) {
            if (!this.d) {
                this.c.detach();
            }
        }
    }

    public final void p() {
        synchronized (this.a) {
            if (this.d) {
                // The flag must be cleared before onStart runs, because onStart does nothing while
                // the flag is set.
                this.d = false;
                if (this.b.getLifecycle().b().isAtLeast(Lifecycle$State.STARTED)) {
                    onStart(this.b);
                }
            }
        }
    }

    public final void j() {
        synchronized (this.a) {
            if (!this.d) {
                // onStop runs before the flag is set because it skips detaching once the flag is
                // true; calling j twice therefore detaches only once.
                onStop(this.b);
                this.d = true;
            }
        }
    }
}
