/*
 * Fixed-capacity object pool kept as a stack in array a, with b counting the filled slots; a()
 * returns the newest entry, or null when the pool is empty.
 */
package androidx.core.util;

import com.google.gson.j;

public class d_2 {
    public final Object[] a;
    public int b;

    public d_2(int i) {
        if (i > 0) {
            this.a = new Object[i];
            return;
        }
        // A size of zero or less never produces a pool, because throw null follows even if j.y
        // returns.
        j.y("The max pool size must be > 0");
        throw null;
    }

    public Object a() {
        int i = this.b;
        if (i <= 0) {
            return null;
        }
        int last = i - 1;
        Object[] objArr = this.a;
        Object obj = objArr[last];
        obj.getClass();
        objArr[last] = null;
        this.b--;
        return obj;
    }

    /**
     * There is no duplicate check here, and when the pool is full the entry is dropped silently.
     */
    public void b(Object entry) {
        int i = this.b;
        Object[] objArr = this.a;
        if (i < objArr.length) {
            objArr[i] = entry;
            this.b = i + 1;
        }
    }

    /**
     * Returns false for an object already pooled (compared by identity) or for a full pool; e.g.
     * with capacity 2 holding x, c(x) is false, c(y) is true, then c(z) is false.
     */
    public boolean c(Object obj) {
        obj.getClass();
        int i = this.b;
        int index = 0;
        while (true) {
            Object[] objArr = this.a;
            if (index >= i) {
                int count = this.b;
                if (count >= objArr.length) {
                    return false;
                }
                objArr[count] = obj;
                this.b = count + 1;
                return true;
            } else if (objArr[index] == obj) {
                j.w("Already in the pool!");
                return false;
            } else {
                index++;
            }
        }
    }

    public d_2() {
        this(256);
    }
}
