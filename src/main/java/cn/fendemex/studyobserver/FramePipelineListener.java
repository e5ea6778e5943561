package cn.fendemex.studyobserver;

import android.graphics.Bitmap;

import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage;

import kotlinx.coroutines.k0_2;

public final class FramePipelineListener implements cn.fendemex.studyobserver.camera.FrameSink {
    public final PrivacyFramePipeline pipeline;

    public FramePipelineListener(PrivacyFramePipeline pipeline) {
        this.pipeline = pipeline;
    }

    /**
     * A busy pipeline drops the frame, and this method recycles the bitmap because nothing else
     * will.
     */
    public final void submitBitmap(Bitmap bitmap, long time) {
        PrivacyFramePipeline pipeline = this.pipeline;
        if (!pipeline.isIdle()) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                return;
            }
            return;
        }
        BitmapPrivacyImage.Companion companion = BitmapPrivacyImage.Companion;
        companion.getClass();
        // From here the bitmap belongs to the analysis started below; any earlier analysisJob
        // reference is overwritten.
        BitmapPrivacyImage image = new BitmapPrivacyImage(bitmap);
        pipeline.analysisJob = k0_2.t(pipeline.scope, null, null, new PrivacyFramePipeline$analyzeBitmap$1(pipeline, image, time, null), 3);
    }
}
