/*
 * Scores a page bitmap and returns Rejected with the first issue found, or Accepted. Checks run in
 * a fixed order: brightness from the mean luminance, then sharpness from Laplacian variance, then
 * occlusion from the share of dark pixels. Only the first failing check is reported.
 */
package cn.fendemex.studyobserver.quality

import android.graphics.Bitmap
import pagequality.Accepted
import pagequality.PageQualityResult
import pagequality.Rejected

class PageQualityGate {
    fun assess(bitmap: Bitmap): PageQualityResult {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val luminance = DoubleArray(pixels.size) { index ->
            val color = pixels[index]
            // Luminance is a weighted sum of the red, green and blue bytes. Alpha sits in the top
            // byte, which no shift reaches, so it is ignored.
            0.299 * ((color shr 16) and 0xFF) + 0.587 * ((color shr 8) and 0xFF) + 0.114 * (color and 0xFF)
        }
        val mean = luminance.average()
        if (mean >= 245) return Rejected(PageQualityIssue.OVEREXPOSED)
        // Each exposure check is inclusive at its bound. A zero-sized bitmap averages to NaN,
        // which fails both comparisons.
        if (mean <= 25) return Rejected(PageQualityIssue.UNDEREXPOSED)
        // Laplacian over the inner pixels; a low variance means a blurry page.
        val laplacian = ArrayList<Double>()
        // Edge pixels are skipped, so a bitmap narrower or shorter than 3 pixels yields an empty
        // list. Its variance is 0.0, which is reported as BLURRY.
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val index = y * width + x
                laplacian += -4 * luminance[index] + luminance[index - 1] + luminance[index + 1] +
                    luminance[index - width] + luminance[index + width]
            }
        }
        if (laplacian.variance() < 100) return Rejected(PageQualityIssue.BLURRY)
        // With a mean of 160, pixels below 40 count as dark. If more than 30% of pixels are dark,
        // the page is OCCLUDED.
        val darkPixels = luminance.count { it < mean * 0.25 }
        return if (darkPixels.toDouble() / luminance.size > 0.30) Rejected(PageQualityIssue.OCCLUDED) else Accepted
    }

    private fun List<Double>.variance(): Double {
        if (isEmpty()) return 0.0
        val average = average()
        // Population variance, computed as E[x²] − mean².
        return sumOf { it * it } / size - average * average
    }

    companion object
}
