/*
 * Runnable with three jobs, picked by the constructor used. Kind 0 updates an item's enable flag,
 * then either fails the completer when the item is inactive or registers a new request with a
 * fresh id. Kind 1 reads an enter-transition callback from one of two fragment records. Kind 2
 * shows a Toast. The two object fields and the boolean mean different things for each kind, so
 * run() must cast them to match the constructor that set the kind.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.widget.Toast;

import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.fragment.app.Fragment;

import java.util.HashSet;

public final class z1_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;
    /**
     * Holds the enable flag for kind 0, the choice of fragment record for kind 1, and the
     * long-duration choice for kind 2.
     */
    public final boolean b;

    public z1_2(c2_2 item, boolean enable, androidx.concurrent.futures.j completer) {
        this.a = 0;
        this.c = item;
        this.b = enable;
        this.d = completer;
    }

    public z1_2(androidx.fragment.app.v1_2 fragmentRecord, androidx.fragment.app.v1_2 fragmentRecord2, boolean useSecond, androidx.collection.f_2 map) {
        this.a = 1;
        this.c = fragmentRecord;
        this.d = fragmentRecord2;
        this.b = useSecond;
    }

    public z1_2(Context context, String text, boolean longDuration) {
        this.a = 2;
        this.c = context;
        this.d = text;
        this.b = longDuration;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                final c2_2 item = (c2_2) this.c;
                final boolean enable = this.b;
                final androidx.concurrent.futures.j completer = (androidx.concurrent.futures.j) this.d;
                final s_2 sessionController = item.a_4;

                a2 openRequest = item.i;
                ((HashSet) sessionController.b.b).remove(openRequest);

                item.h = enable;
                // When the item is inactive, the completer fails with OperationCanceledException
                // and no new request is made; the flag set just above still stays changed.
                if (!item.c) {
                    completer.b(new CameraControl$OperationCanceledException("Camera is not active."));
                } else {
                    // The request id comes from the controller's v(). The new request is stored in
                    // item.i, so the next run can remove it from the set.
                    long generateId = item.a_4.v();

                    a2 newRequest = new a2(item, generateId, completer);
                    item.i = newRequest;
                    item.a_4.k(newRequest);
                }
                break;
            case 1:
                androidx.fragment.app.v1_2 fragmentRecord = (androidx.fragment.app.v1_2) this.c;
                androidx.fragment.app.v1_2 fragmentRecord2 = (androidx.fragment.app.v1_2) this.d;
                boolean useSecond = this.b;
                androidx.fragment.app.p1_2 fragmentTransitionImpl = androidx.fragment.app.k1_2.a;
                Fragment fragment = fragmentRecord.c;
                Fragment fragment2 = fragmentRecord2.c;
                // A true useSecond reads the second record's fragment; false reads the first.
                if (useSecond) {
                    fragment2.getEnterTransitionCallback();
                } else {
                    fragment.getEnterTransitionCallback();
                }
                break;
            default:
                // true gives Toast.LENGTH_LONG and false gives Toast.LENGTH_SHORT.
                Toast.makeText((Context) this.c, (String) this.d, this.b ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
