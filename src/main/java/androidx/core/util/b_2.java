/*
 * Immutable pair whose equality requires both components to match by equals, with a hash built
 * from both.
 */
package androidx.core.util;

import androidx.camera.camera2.internal.f0_2;

public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof b_2) {
            b_2 other = (b_2) obj;
            return other.a.equals(this.a) && other.b.equals(this.b);
        }
        return false;
    }

    public final int hashCode() {
        // XOR makes the hash symmetric, so (x, y) and (y, x) always collide.
        return this.a.hashCode() ^ this.b.hashCode();
    }

    public final String toString() {
        return f0_2.p(new StringBuilder("Pair{").append(this.a).append(" "), "}", this.b);
    }
}
