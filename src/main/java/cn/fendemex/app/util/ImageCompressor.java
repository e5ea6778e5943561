/*
 * Turns a Bitmap or a content Uri into encoded image bytes that fit a CompressConfig. The Uri
 * paths read only the bounds first, pick a power-of-two sample size, and decode a downsampled
 * RGB_565 bitmap. They then apply the EXIF orientation and pass the result through scaleToFit and
 * compressToBytes. compressFromUri falls back to compressFromStream whenever a descriptor or a
 * decode fails. Each compress method catches its exceptions and returns an empty array, so callers
 * must treat a length of 0 as failure.
 */
package cn.fendemex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;

import logging.AppLogger;
import logging.Logger2;

public abstract class ImageCompressor {

    /**
     * Target of a compression. With exactSize the image is scaled to exactly maxWidth x maxHeight;
     * otherwise it is scaled into the min..max range keeping its aspect ratio. The quality drops
     * from 90 until the bytes fit maxFileSize.
     */
    public static final class CompressConfig {
        public final boolean exactSize;
        public final int maxWidth;
        public final int maxHeight;
        /**
         * In proportional mode minWidth bounds the shorter side and maxWidth the longer side;
         * maxHeight is used only for sampling and for the exact-size crop.
         */
        public final int minWidth;
        public final int minHeight;
        /**
         * Measured in bytes against the encoder output, so the default 1024 * 1024 means 1 MiB.
         */
        public final int maxFileSize;
        /**
         * These three are fixed for every instance because the constructor cannot set them. Every
         * compression therefore starts at quality 90 with JPEG, and the alpha flattening in
         * compressBitmap is always enabled.
         */
        public final int quality = 90;
        public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        public final boolean forceFormat = true;

        public CompressConfig(boolean exactSize, int maxWidth, int maxHeight, int minWidth, int minHeight, int maxFileSize) {
            this.exactSize = exactSize;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            this.maxFileSize = maxFileSize;
        }

        /** The preset for uploads (ImageCompressorDefaults). */
        public static CompressConfig defaultConfig() {
            return ImageCompressorDefaults.defaultConfig();
        }
    }

    /**
     * ORIENTATION_NORMAL, undefined and any other code return the very same bitmap object, so
     * callers cannot count on getting a copy. A rotation of 90 or 270 swaps width and height in
     * the result.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270f);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1f, -1f);
                break;
            default:
                return bitmap;
        }
        AppLogger.logger.info("ImageCompressor: 旋转图片 orientation=" + orientation);
        // The input bitmap is not recycled here, so both the source and the rotated bitmap stay in
        // memory until they are released.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotated;
    }

    /**
     * Compress a Bitmap to target size and format.
     *
     * @param bitmap Input bitmap to compress
     * @param config Compression configuration
     * @return Compressed image data as ByteArray
     */
    public static byte[] compressBitmap(Bitmap bitmap, CompressConfig config) {
        // Unlike the Uri paths, this does no sampling and no EXIF correction; the bitmap is used
        // exactly as it is oriented.
        Logger2 logger = AppLogger.logger;
        logger.info("ImageCompressor: 开始压缩Bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight()
                + ", 格式=" + config.format);
        try {
            Bitmap outputBitmap = bitmap;

            // 如果是JPEG且需要强制格式，检查并处理透明通道
            if (config.format == Bitmap.CompressFormat.JPEG && config.forceFormat && bitmap.hasAlpha()) {
                logger.info("ImageCompressor: 检测到透明通道，转换为JPEG需填充白色背景");
                try {
                    outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(outputBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                } catch (Exception e) {
                    logger.warn("ImageCompressor: 移除透明通道失败，使用原图", new Object[0], e);
                    outputBitmap = bitmap;
                }
            }

            // 应用尺寸缩放
            Bitmap scaledBitmap = scaleToFit(outputBitmap, config);

            // 压缩
            return compressToBytes(scaledBitmap, config);

        } catch (Exception e) {
            logger.error("ImageCompressor: Bitmap压缩失败", new Object[0], e);
            return new byte[0];
        }
    }

    /**
     * Compress image from Android content URI.
     * Falls back to {@link #compressFromStream} when the file descriptor cannot be decoded.
     *
     * @param context Android context for content resolver access
     * @param uri Content URI of the image
     * @param config Compression configuration
     * @return Compressed image data as ByteArray
     */
    public static byte[] compressFromUri(Context context, Uri uri, CompressConfig config) {
        Logger2 logger = AppLogger.logger;
        logger.info("ImageCompressor: 开始从Uri压缩图片");
        try {
            // 获取图片尺寸
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                // 无法通过文件描述符解码时改用输入流
                return compressFromStream(context, uri, config);
            }

            try {
                FileDescriptor fd = pfd.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode allocates no pixels and only fills in outWidth and
                // outHeight.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fd, null, options);

                // Non-positive sizes mean the descriptor decode could not read an image header, so
                // the stream path is tried instead.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    return compressFromStream(context, uri, config);
                }

                logger.info("ImageCompressor: 图片尺寸 " + options.outWidth + "x" + options.outHeight);

                // 计算采样率
                options.inSampleSize = calculateInSampleSize(
                        options.outWidth, options.outHeight,
                        config.maxWidth, config.maxHeight
                );
                options.inJustDecodeBounds = false;
                // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so the later
                // hasAlpha checks see an opaque bitmap.
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                // 解码图片
                ParcelFileDescriptor pfd2 = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd2 == null) {
                    return compressFromStream(context, uri, config);
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd2.getFileDescriptor(), null, options);
                    if (bitmap == null) {
                        return compressFromStream(context, uri, config);
                    }
                    // Orientation is corrected before scaling so that scaleToFit measures the
                    // sides as they will be displayed.
                    Bitmap bitmapToCompress = applyExifOrientation(context, uri, bitmap);
                    return compressToBytes(scaleToFit(bitmapToCompress, config), config);
                } finally {
                    pfd2.close();
                }
            } finally {
                pfd.close();
            }
        } catch (Exception e) {
            logger.error("ImageCompressor: Uri压缩失败", new Object[0], e);
            return new byte[0];
        }
    }

    /**
     * Compress from input stream.
     *
     * @param context Android context for content resolver access
     * @param uri Content URI of the image
     * @param config Compression configuration
     * @return Compressed image data as ByteArray
     */
    public static byte[] compressFromStream(Context context, Uri uri, CompressConfig config) {
        // Uses the same two-pass scheme with streams; a stream consumed by the bounds pass cannot
        // be rewound, so a second one is opened to decode the pixels.
        try {
            // 先获取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // If this stream is null, outWidth stays at 0, nothing is decoded, and the method
            // returns an empty array.
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input != null) {
                try {
                    BitmapFactory.decodeStream(input, null, options);
                } finally {
                    input.close();
                }
            }

            // 计算采样率
            Bitmap bitmap = null;
            if (options.outWidth > 0 && options.outHeight > 0) {
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = calculateInSampleSize(
                        options.outWidth, options.outHeight,
                        config.maxWidth, config.maxHeight
                );
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                // 重新打开流解码
                input = context.getContentResolver().openInputStream(uri);
                if (input != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(input, null, decodeOptions);
                    } finally {
                        input.close();
                    }
                }
            }

            if (bitmap != null) {
                Bitmap bitmapToCompress = applyExifOrientation(context, uri, bitmap);
                return compressToBytes(scaleToFit(bitmapToCompress, config), config);
            }
            return new byte[0];
        } catch (Exception e) {
            AppLogger.logger.error("ImageCompressor: Stream压缩失败", new Object[0], e);
            return new byte[0];
        }
    }

    public static byte[] compressToBytes(Bitmap bitmap, CompressConfig config) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = config.quality;
            Bitmap.CompressFormat format = config.format;

            // Only a PNG request for a bitmap with alpha stays PNG, while a PNG request without
            // alpha drops into the JPEG branch. Because CompressConfig fixes the format to JPEG,
            // the JPEG branch is the one taken.
            if (format == Bitmap.CompressFormat.PNG && bitmap.hasAlpha()) {
                // PNG保留透明通道
                format = Bitmap.CompressFormat.PNG;
                AppLogger.logger.info("ImageCompressor: 使用PNG格式（保留透明通道）");
            } else if (format == Bitmap.CompressFormat.WEBP) {
                // WebP格式
                format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R 
                    ? Bitmap.CompressFormat.WEBP_LOSSY 
                    : Bitmap.CompressFormat.WEBP;
                AppLogger.logger.info("ImageCompressor: 使用WebP格式");
            } else {
                // JPEG格式（默认）
                format = Bitmap.CompressFormat.JPEG;
                AppLogger.logger.info("ImageCompressor: 使用JPEG格式");
            }

            // PNG忽略quality参数
            bitmap.compress(format, quality, baos);

            // 非PNG格式且大小超过限制时，逐步降低质量
            if (format != Bitmap.CompressFormat.PNG) {
                // Starting at 90, the loop re-encodes at 80, 70 and so on down to 10, which is at
                // most eight retries. If quality 10 is still over maxFileSize, those oversized
                // bytes are returned.
                while (baos.size() > config.maxFileSize && quality > 10) {
                    // reset discards the previous attempt so that each encode replaces the buffer
                    // rather than appending to it.
                    baos.reset();
                    quality -= 10;
                    AppLogger.logger.info("ImageCompressor: 调整质量 " + quality);
                    bitmap.compress(format, quality, baos);
                }
            }

            byte[] result = baos.toByteArray();
            // Integer division reports whole kilobytes, so an output under 1024 bytes logs as 0KB.
            AppLogger.logger.info("ImageCompressor: 压缩完成 " + (result.length / 1024) + "KB, " +
                    "质量=" + quality + ", 格式=" + format);
            return result;
        } catch (Exception e) {
            AppLogger.logger.error("ImageCompressor: 压缩失败", new Object[0], e);
            return new byte[0];
        }
    }

    /**
     * Returns 1 unless a side exceeds its requested size; otherwise it keeps doubling while both
     * halved sides still reach the request. This leaves the decoded size at or above the request
     * on both sides, and scaleToFit then does the precise resize.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        AppLogger.logger.info("ImageCompressor: 采样率=" + inSampleSize + " (" + width + "x" + height + " -> " + reqWidth + "x" + reqHeight + ")");
        return inSampleSize;
    }

    public static Bitmap scaleToFit(Bitmap bitmap, CompressConfig config) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Logger2 logger = AppLogger.logger;
        logger.info("ImageCompressor: 原始尺寸 " + width + "x" + height + ", 目标范围 min=" + config.minWidth + " max=" + config.maxWidth);

        if (config.exactSize) {
            // 放大填满目标尺寸后居中裁剪
            int targetW = config.maxWidth;
            int targetH = config.maxHeight;
            int x = bitmap.getWidth();
            int y = bitmap.getHeight();
            // The larger ratio makes the scaled image cover the target on both axes, so the crop
            // never runs short.
            float scale = Math.max((float) targetW / x, (float) targetH / y);
            // Math.max guards against float truncation. For 400x300 into 256x256 the scale is
            // 256/300, and 300 times that can come out as 255.99, which truncates to 255; without
            // the guard the crop would ask for more rows than exist.
            int scaledW = Math.max(targetW, (int) (x * scale));
            int scaledH = Math.max(targetH, (int) (y * scale));
            logger.info("ImageCompressor: 头像处理 " + x + "x" + y + " -> 缩放" + scaledW + "x" + scaledH + " -> 裁剪" + targetW + "x" + targetH);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
            // Centre-crop offsets: continuing the 400x300 example, the image scales to 341x256, so
            // left is (341 - 256) / 2 = 42 and top is 0.
            int left = (scaledW - targetW) / 2;
            int top = (scaledH - targetH) / 2;
            Bitmap cropped = Bitmap.createBitmap(scaled, left, top, targetW, targetH);
            return cropped;
        }

        int minW = config.minWidth;
        int maxW = config.maxWidth;

        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);

        if (shortSide >= minW && longSide <= maxW) {
            logger.info("ImageCompressor: 尺寸在范围内，无需处理");
            return bitmap;
        }

        // Small images are never enlarged: for a 600x400 image with min 720 and max 1280 both
        // checks fail to trigger scaling, and it is returned unchanged.
        if (shortSide < minW && longSide < maxW) {
            logger.info("ImageCompressor: 尺寸小于范围，不处理");
            return bitmap;
        }

        // Only shrinking cases get this far, so the scale is at most 1, and taking the smaller
        // ratio shrinks further. For 2000x1500, 720/1500 = 0.48 beats 1280/2000 = 0.64, giving
        // 960x720. For 500x2000, the result is 0.64, giving 320x1280 with the short side still
        // below the minimum.
        float shortScale = (float) minW / shortSide;
        float longScale = (float) maxW / longSide;
        float scale = Math.min(shortScale, longScale);

        int newWidth = (int) (width * scale);
        int newHeight = (int) (height * scale);

        logger.info("ImageCompressor: 等比缩放 scale=" + scale + " -> " + newWidth + "x" + newHeight);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return scaledBitmap;
    }

    /**
     * Reads the orientation from its own stream. A missing tag counts as NORMAL, and any read
     * error is logged and the bitmap is returned unrotated.
     */
    public static Bitmap applyExifOrientation(Context context, Uri uri, Bitmap bitmap) {
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) return bitmap;
            try {
                ExifInterface exif = new ExifInterface(input);
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                );
                return rotateBitmap(bitmap, orientation);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            AppLogger.logger.warn("ImageCompressor: 无法读取EXIF信息", new Object[0], e);
            return bitmap;
        }
    }
}
