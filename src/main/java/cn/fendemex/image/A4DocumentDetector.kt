/*
 * Finds a sheet of paper in a bitmap through a native detector and warps the found quadrilateral
 * into upright bitmaps of fixed sizes. detect and detectPaper share one path: it checks the size
 * and native availability, turns the native float array into flags, a confidence and pixel
 * corners, and returns NATIVE_ERROR for native failures instead of throwing. The rectify variants
 * take their output size from the corners' rotation or from fixed board dimensions. fitPaper keeps
 * the paper's proportions and pads with white. Rectification returns null when the native side is
 * unavailable or fails.
 */
package cn.fendemex.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import cn.fendemex.image.nativebridge.NativeDocumentDetector
import logging.AppLogger

class A4DocumentDetector {

    fun detect(bitmap: Bitmap): DocumentDetectionResult {
        return detect(bitmap, genericPaper = false)
    }

    fun detectPaper(bitmap: Bitmap): DocumentDetectionResult {
        return detect(bitmap, genericPaper = true)
    }

    private fun detect(
        bitmap: Bitmap,
        genericPaper: Boolean,
    ): DocumentDetectionResult {
        // A side shorter than 100 px fails before native code is touched.
        if (bitmap.width < 100 || bitmap.height < 100) {
            return DocumentDetectionResult.failure(DetectionFailureReason.IMAGE_TOO_SMALL)
        }
        return try {
            val nativeDetector = NativeDocumentDetector
            if (!nativeDetector.isAvailable()) {
                AppLogger.logger.d("A4 native detector is unavailable")
                return DocumentDetectionResult.failure(DetectionFailureReason.NATIVE_ERROR)
            }
            val values = if (genericPaper) {
                nativeDetector.nativeDetectPaper(bitmap)
            } else {
                nativeDetector.nativeDetect(bitmap)
            }
            // Expected layout: [0] found flag, [1] A4-like flag, [2] confidence, [3..10] x,y pairs
            // for top-left, top-right, bottom-right, bottom-left; a shorter array counts as a
            // native error.
            if (values.size < 11) {
                return DocumentDetectionResult.failure(DetectionFailureReason.NATIVE_ERROR)
            }
            val hasDocument = values[0] >= 0.5f
            // Corners come back normalized to the bitmap size.
            val corners = if (hasDocument) {
                // For example, values[3] = 0.1 on a 1000 px wide bitmap gives a top-left x of 100.
                DocumentCorners(
                    topLeft = PointF(values[3] * bitmap.width, values[4] * bitmap.height),
                    topRight = PointF(values[5] * bitmap.width, values[6] * bitmap.height),
                    bottomRight = PointF(values[7] * bitmap.width, values[8] * bitmap.height),
                    bottomLeft = PointF(values[9] * bitmap.width, values[10] * bitmap.height),
                )
            } else {
                null
            }
            DocumentDetectionResult(
                detected = hasDocument,
                isA4Like = values[1] >= 0.5f,
                confidence = values[2].coerceIn(0f, 1f),
                corners = corners,
                rotation = corners?.rotation() ?: DocumentRotation.UNKNOWN,
                reason = if (hasDocument) null else DetectionFailureReason.NO_DOCUMENT,
            )
        } catch (error: UnsatisfiedLinkError) {
            AppLogger.logger.e("A4 native detector linkage failed", emptyArray<Any>(), error)
            DocumentDetectionResult.failure(DetectionFailureReason.NATIVE_ERROR)
        } catch (error: RuntimeException) {
            AppLogger.logger.e("A4 native detector execution failed", emptyArray<Any>(), error)
            DocumentDetectionResult.failure(DetectionFailureReason.NATIVE_ERROR)
        }
    }

    fun rectify(bitmap: Bitmap, corners: DocumentCorners): Bitmap? {
        // LANDSCAPE gives 1754x1240; every other rotation, UNKNOWN included, gives the portrait
        // size.
        val (width, height) = if (corners.rotation() == DocumentRotation.LANDSCAPE) {
            1754 to 1240
        } else {
            1240 to 1754
        }
        return rectify(bitmap, corners, width, height)
    }

    /**
     * Half the size of rectify, with the same rotation rule.
     */
    fun rectifyPreview(bitmap: Bitmap, corners: DocumentCorners): Bitmap? {
        val (width, height) = if (corners.rotation() == DocumentRotation.LANDSCAPE) {
            877 to 620
        } else {
            620 to 877
        }
        return rectify(bitmap, corners, width, height)
    }

    /**
     * Always 620x878 whatever the rotation, so a landscape sheet is stretched into portrait.
     */
    fun rectifyForBoard(bitmap: Bitmap, corners: DocumentCorners): Bitmap? {
        return rectify(
            bitmap = bitmap,
            corners = corners,
            width = 620,
            height = 878,
        )
    }

    fun rectifyPaperForBoard(bitmap: Bitmap, corners: DocumentCorners): Bitmap? {
        return fitPaper(
            bitmap = bitmap,
            corners = corners,
            width = 620,
            height = 878,
        )
    }

    fun rectifyPaperSnapshot(bitmap: Bitmap, corners: DocumentCorners): Bitmap? {
        return fitPaper(bitmap, corners, 1240, 1756)
    }

    // Rectifies keeping the paper's own proportions and centers it on a white canvas.
    private fun fitPaper(
        bitmap: Bitmap,
        corners: DocumentCorners,
        width: Int,
        height: Int,
    ): Bitmap? {
        // Averages opposite edges: a top edge of 800 and a bottom edge of 820 give 810.
        val sourceWidth = (distance(corners.topLeft, corners.topRight) +
            distance(corners.bottomLeft, corners.bottomRight)) / 2f
        val sourceHeight = (distance(corners.topLeft, corners.bottomLeft) +
            distance(corners.topRight, corners.bottomRight)) / 2f
        if (
            !sourceWidth.isFinite() ||
            !sourceHeight.isFinite() ||
            sourceWidth <= 0f ||
            sourceHeight <= 0f
        ) {
            return null
        }
        // A 810x1000 source into 620x878 gives min(0.765, 0.878) = 0.765, so the sheet is 620x765,
        // drawn at left 0 and top 56.5.
        val scale = minOf(
            width.toFloat() / sourceWidth,
            height.toFloat() / sourceHeight,
        )
        // Clamping keeps at least 1 px and stops float rounding from going past the canvas.
        val rectifiedWidth = (sourceWidth * scale).toInt().coerceIn(1, width)
        val rectifiedHeight = (sourceHeight * scale).toInt().coerceIn(1, height)
        val rectified = rectify(bitmap, corners, rectifiedWidth, rectifiedHeight)
            ?: return null
        return try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .apply {
                    eraseColor(Color.WHITE)
                    val canvas = Canvas(this)
                    val left = (width - rectifiedWidth) / 2f
                    val top = (height - rectifiedHeight) / 2f
                    canvas.drawBitmap(rectified, left, top, null)
                }
        } finally {
            // The intermediate bitmap is recycled even if creating the canvas fails; only the
            // padded bitmap is returned.
            rectified.recycle()
        }
    }

    private fun rectify(
        bitmap: Bitmap,
        corners: DocumentCorners,
        width: Int,
        height: Int,
    ): Bitmap? {
        try {
            val nativeDetector = NativeDocumentDetector
            // An unavailable detector yields null, as link and runtime failures do below.
            if (!nativeDetector.isAvailable()) return null
            return nativeDetector.nativeRectify(
                bitmap,
                corners.toNormalizedArray(bitmap.width, bitmap.height),
                width,
                height,
            )
        } catch (error: UnsatisfiedLinkError) {
            return null
        } catch (error: RuntimeException) {
            return null
        }
    }

}
