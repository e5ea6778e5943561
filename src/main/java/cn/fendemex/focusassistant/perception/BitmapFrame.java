/*
 * Wraps a Bitmap as a perception input whose release frees its pixels at most once.
 */
package cn.fendemex.focusassistant.perception;

import android.graphics.Bitmap;

public final class BitmapFrame implements PerceptionInput {
    public int index;
    public boolean recycled;
    public final Bitmap bitmap;

    public BitmapFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void release() {
        // The flag makes repeat calls no-ops, and the isRecycled check skips a bitmap already
        // recycled elsewhere.
        if (!this.recycled) {
            this.recycled = true;
            if (!this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
        }
    }
}
