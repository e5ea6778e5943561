/*
 * Runnable that carries out one deferred action on its target, chosen by variant: it either
 * releases a SharedVideoRendererHolder or asks a View for a new layout pass.
 */
package cn.fendemex.app.rtc;

import android.view.View;

public final class DeferredRunnable implements Runnable {
    // 0 releases a renderer holder, otherwise the target view is re-laid out
    public final int variant;
    /**
     * Its type must match what variant expects, or run() throws ClassCastException.
     */
    public final Object target;

    public DeferredRunnable(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                ((SharedVideoRendererHolder) this.target).release();
                return;
            default:
                ((View) this.target).requestLayout();
                return;
        }
    }
}
