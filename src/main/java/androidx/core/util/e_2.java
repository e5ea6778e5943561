/*
 * Pool of twelve slots whose a() and c() run under the private lock c, so concurrent takes and
 * releases see a consistent count.
 */
package androidx.core.util;

public final class e_2 extends d_2 {
    public final Object c = new Object();

    public e_2() {
        super(12);
    }

    @Override
    public final Object a() {
        Object obj;
        synchronized (this.c) {
            obj = super.a();
        }
        return obj;
    }

    @Override
    public final boolean c(Object obj) {
        boolean released;
        synchronized (this.c) {
            released = super.c(obj);
        }
        return released;
    }
}
