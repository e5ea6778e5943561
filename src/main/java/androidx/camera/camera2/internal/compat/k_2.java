/*
 * Passes its wrapped object and type straight to the superclass constructor and adds no members.
 */
package androidx.camera.camera2.internal.compat;

public final class k_2 extends org.bouncycastle.jcajce.util.a {
    public k_2(Object wrapped, int type) {
        super(wrapped, type);
    }
}
