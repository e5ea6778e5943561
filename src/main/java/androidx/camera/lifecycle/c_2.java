/*
 * Watches one owner's lifecycle for a camera repository. Start and stop are forwarded to the
 * repository's x and z with the owner. Destroy removes the owner's entries from the repository's
 * maps and unregisters the observer, all under the repository lock b.
 */
package androidx.camera.lifecycle;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.j0_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class c_2 implements j0_2 {
    public final androidx.camera.core.impl.e_2 a;
    public final LifecycleOwner b;

    public c_2(LifecycleOwner lifecycleOwner, androidx.camera.core.impl.e_2 cameraRepository) {
        this.b = lifecycleOwner;
        this.a = cameraRepository;
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        androidx.camera.core.impl.e_2 cameraRepository = this.a;
        synchronized (cameraRepository.b) {
            // If the repository holds no observer for this owner, the destroy event is ignored.
            c_2 observer = cameraRepository.o(lifecycleOwner);
            if (observer == null) {
                return;
            }
            cameraRepository.z(lifecycleOwner);
            // Each key stored for the observer is dropped from map c, then the observer's own
            // entry is dropped from d. Map d must hold a set for this observer, otherwise get
            // returns null and the iterator call throws.
            Iterator it = ((Set) ((HashMap) cameraRepository.d).get(observer)).iterator();
            while (it.hasNext()) {
                a key = (a) it.next();
                ((HashMap) cameraRepository.c).remove(key);
            }
            ((HashMap) cameraRepository.d).remove(observer);
            observer.b.getLifecycle().c(observer);
        }
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        this.a.x(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle$Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        this.a.z(lifecycleOwner);
    }
}
