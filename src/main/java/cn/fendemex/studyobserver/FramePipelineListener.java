/*
 * Passes bitmaps to a PrivacyFramePipeline only while it is idle, and drops frames that arrive
 * while it is busy.
 */
package cn.fendemex.studyobserver;

import android.graphics.Bitmap;

import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage;

public final class FramePipelineListener implements cn.fendemex.studyobserver.camera.FrameSink {
    public final PrivacyFramePipeline pipeline;

    public FramePipelineListener(PrivacyFramePipeline pipeline) {
        this.pipeline = pipeline;
    }

    public final void submitBitmap(Bitmap bitmap, long time) {
        PrivacyFramePipeline pipeline = this.pipeline;
        // A dropped bitmap is recycled at once, so the caller gives up ownership and must not use
        // the bitmap after this call.
        if (!pipeline.isIdle()) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                return;
            }
            return;
        }
        BitmapPrivacyImage image = new BitmapPrivacyImage(bitmap);
        pipeline.analyzeBitmap(image, time);
    }
}
