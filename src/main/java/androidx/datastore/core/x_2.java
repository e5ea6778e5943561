/*
 * Disposal handle with three modes: 0 unregisters a callback from a y_2 observer found by key, 1
 * hands a channel and a callback to ByteChannel.b, and any other mode removes a Runnable from an
 * owner's handler.
 */
package androidx.datastore.core;

import handlers.HandlerOwner;

import io.ktor.utils.io.ByteChannel;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;

public final class x_2 implements DisposableHandle {
    public final int a;
    public final Object c;
    public final Object b;

    public x_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.c = obj;
        this.b = obj2;
    }

    @Override
    public final void dispose() {
        switch (this.a) {
            case 0:
                String key = (String) this.c;
                Function1 callback = (Function1) this.b;
                // The shared lock y_2.b keeps the lookup, removal and stopWatching together; when
                // the last callback leaves, the map entry is removed and watching stops, while a
                // key with no observer is ignored.
                synchronized (y_2.b) {
                    LinkedHashMap linkedHashMap = y_2.c;
                    y_2 observer = (y_2) linkedHashMap.get(key);
                    if (observer != null) {
                        observer.a.remove(callback);
                        if (observer.a.isEmpty()) {
                            linkedHashMap.remove(key);
                            observer.stopWatching();
                        }
                    }
                }
                return;
            case 1:
                ByteChannel.b((ByteChannel) this.c, (Function1) this.b);
                return;
            default:
                HandlerOwner owner = (HandlerOwner) this.c;
                Runnable runnable = (Runnable) this.b;
                owner.handler.removeCallbacks(runnable);
                return;
        }
    }
}
