/*
 * Turns an Android bitmap into black-and-white PNG bytes. It reads the pixels, passes them through
 * BlackWhiteFrameFilter, compresses the result, and wraps the bytes with the size in a
 * PaperInkImage.
 */
package cn.fendemex.app.screens.study.paper;

import android.graphics.Bitmap;

import cn.fendemex.image.BlackWhiteFrameFilter;

public abstract class PaperPngEncoder {

    /**
     * Width and height must each lie in 1..1600, or IllegalArgumentException is thrown. The output has the source's
     * size, and the source bitmap is not recycled here.
     */
    public static final PaperInkImage encodeBlackWhitePng(Bitmap source) {
        // The upper test is < 1601, so 1600 passes and 1601 throws. The largest array below is
        // then 1600 × 1600 = 2,560,000 ints, well within int range.
        if (!(1 <= source.getWidth() && source.getWidth() < 1601)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(1 <= source.getHeight() && source.getHeight() < 1601)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        int[] src = new int[source.getWidth() * source.getHeight()];
        // Reads the pixels in row-major order, using the width as the row stride.
        source.getPixels(src, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        int[] resultPixels = new BlackWhiteFrameFilter(source.getWidth(), source.getHeight(), 15)
            .filter(src);
        // createBitmap reads width × height entries, so the filter must return at least that many.
        Bitmap candidate = Bitmap.createBitmap(
            resultPixels,
            source.getWidth(),
            source.getHeight(),
            Bitmap.Config.ARGB_8888
        );
        try {
            java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
            byte[] bytes;
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                if (!candidate.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                bytes = output.toByteArray();
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    kotlin.io.CloseableKt.closeFinally(output, th);
                    throw th2;
                }
            }
            kotlin.io.CloseableKt.closeFinally(output, null);
            PaperInkImage result = new PaperInkImage(bytes, source.getWidth(), source.getHeight());
            return result;
        } finally {
            // Recycles the intermediate bitmap whether compression succeeds or throws. The
            // returned image holds only the bytes.
            candidate.recycle();
        }
    }
}
