package cn.fendemex.image

import android.graphics.Bitmap

/**
 * 图像清晰度检测接口
 */
interface ImageQualityDetector {

    /**
     * 判断图像是否足够清晰
     *
     * @param bitmap 要检测的图像
     * @param threshold 清晰度阈值，默认为 0.04
     * @return 是否清晰
     */
    fun isSharpEnough(bitmap: Bitmap, threshold: Double = 0.04): Boolean

    /**
     * 判断图像是否足够清晰
     *
     * @param imagePath 图像路径
     * @param threshold 清晰度阈值，默认为 0.04
     * @return 是否清晰
     */
    fun isSharpEnough(imagePath: String, threshold: Double = 0.04): Boolean?

    /**
     * 计算图像清晰度分数
     *
     * @param bitmap 要检测的图像
     * @return 清晰度分数
     */
    fun detectSharpness(bitmap: Bitmap): Double

    /**
     * 计算图像清晰度分数
     *
     * @param imageData 图像数据
     * @return 清晰度分数
     */
    fun detectSharpness(imageData: ByteArray): Double?

    /**
     * 计算图像清晰度分数
     *
     * @param imagePath 图像路径
     * @return 清晰度分数
     */
    fun detectSharpness(imagePath: String): Double?

    /**
     * 获取详细的清晰度评估结果
     *
     * @param bitmap 要检测的图像
     * @param threshold 清晰度阈值
     * @return 详细的质量结果
     */
    fun getQualityResult(bitmap: Bitmap, threshold: Double = 0.04): ImageQualityResult
}
