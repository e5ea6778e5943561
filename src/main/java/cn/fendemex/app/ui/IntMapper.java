/*
 * Maps an Integer to itself in mode 0 and to its negation in any other mode. For example, 5
 * becomes -5, and Integer.MIN_VALUE stays itself because negation overflows.
 */
package cn.fendemex.app.ui;

import kotlin.jvm.functions.Function1;

public final class IntMapper implements Function1 {
    public final int mode;

    public IntMapper(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object p) {
        switch(this.mode) {
            case 0:
                int progress = ((Integer) p).intValue();
                return Integer.valueOf(progress);
            default:
                int data = ((Integer) p).intValue();
                return Integer.valueOf(-data);
        }
    }
}
