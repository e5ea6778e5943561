/*
 * Carries a non-null Throwable alongside the value passed to f0_2.
 */
package androidx.datastore.core;

public final class z_2 extends f0_2 {
    public final Throwable b;

    public z_2(Throwable th, int i) {
        super(i);
        th.getClass();
        this.b = th;
    }
}
