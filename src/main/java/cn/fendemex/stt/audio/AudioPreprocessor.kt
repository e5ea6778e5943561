/*
 * Cleans 16-bit little-endian PCM frames by running each one through a fixed chain: decode to
 * samples, high-pass filter, noise gate, automatic gain control and limiter, then encode back to
 * bytes. The filter memory, noise floor and gain carry over between calls, so one stream's frames
 * must arrive in order, and reset() belongs between streams. Any exception hands back the input
 * bytes unchanged.
 */
package cn.fendemex.stt.audio

import logging.AppLogger
import kotlin.math.sqrt

/**
 * 音频预处理器
 *
 * 提供音频预处理功能：
 * - 自动增益控制（AGC）
 * - 噪声抑制（简单的噪声门）
 * - 高通滤波（去除低频噪音）
 * - 限制器（防止溢出）
 */
class AudioPreprocessor(
    private val sampleRate: Int = 16000
) {
    // 噪声基底
    private var noiseFloor = 0.0
    private val noiseAlpha = 0.95 // 噪声基底平滑系数

    // 自动增益控制参数
    private var currentGain = 1.0
    private val targetRms = 3000.0 // 目标RMS值
    /**
     * Each frame moves the gain only 5% of the way toward the gain it wants, so level changes are
     * smoothed over many frames.
     */
    private val gainSmoothFactor = 0.95 // 增益平滑系数
    private val maxGain = 10.0
    private val minGain = 0.1

    // 高通滤波器状态
    private var hpPrevInput = 0.0
    private var hpPrevOutput = 0.0

    /**
     * 处理音频帧
     *
     * @param audioData 原始PCM音频数据（16位小端序）
     * @return 处理后的音频数据
     */
    fun processAudioFrame(audioData: ByteArray): ByteArray {
        return try {
            var shorts = bytesToShorts(audioData)

            // 1. 高通滤波
            shorts = applyHighPassFilter(shorts)

            // 2. 噪声抑制
            shorts = applyNoiseSupression(shorts)

            // 3. 自动增益控制
            shorts = applyAutoGainControl(shorts)

            // 4. 限制器防止溢出
            shorts = applyLimiter(shorts)

            shortsToBytes(shorts)
        } catch (e: Exception) {
            AppLogger.e("AudioPreprocessor: 处理音频异常", throwable = e)
            // On failure the caller gets the original bytes, never an empty array.
            audioData
        }
    }

    /**
     * 字节数组转换为短整型数组（小端序）
     */
    private fun bytesToShorts(bytes: ByteArray): ShortArray {
        // An odd trailing byte is dropped, so the encoded output can be one byte shorter than the
        // input.
        val shorts = ShortArray(bytes.size / 2)
        for (i in shorts.indices) {
            // Masking with 0xFF stops sign extension; the bytes 0x34, 0x12 decode to 0x1234.
            val lo = bytes[i * 2].toInt() and 0xFF
            val hi = bytes[i * 2 + 1].toInt() and 0xFF
            shorts[i] = ((hi shl 8) or lo).toShort()
        }
        return shorts
    }

    /**
     * 短整型数组转换为字节数组（小端序）
     */
    private fun shortsToBytes(shorts: ShortArray): ByteArray {
        val bytes = ByteArray(shorts.size * 2)
        for (i in shorts.indices) {
            val value = shorts[i].toInt()
            bytes[i * 2] = (value and 0xFF).toByte()
            bytes[i * 2 + 1] = ((value shr 8) and 0xFF).toByte()
        }
        return bytes
    }

    /**
     * 应用高通滤波器（去除低频噪音）
     */
    private fun applyHighPassFilter(samples: ShortArray): ShortArray {
        // 高通滤波器系数（截止频率约300Hz）
        val rc = 0.0005305164769729845
        val dt = 1.0 / sampleRate
        // With rc = 1/(2π·300) at 16 kHz, dt is 0.0000625 and alpha is about 0.895. The filter y =
        // α(y_prev + x − x_prev) drives constant input toward zero, and its state carries across
        // frames so frame boundaries cause no jump.
        val highPassAlpha = rc / (rc + dt)
        val output = ShortArray(samples.size)
        for (i in samples.indices) {
            val input = samples[i].toDouble()
            val filtered = highPassAlpha * (hpPrevOutput + input - hpPrevInput)
            hpPrevInput = input
            hpPrevOutput = filtered
            output[i] = filtered.toInt().coerceIn(-32768, 32767).toShort()
        }
        return output
    }

    /**
     * 应用噪声抑制（简单的噪声门）
     */
    private fun applyNoiseSupression(samples: ShortArray): ShortArray {
        if (samples.isEmpty()) return samples

        // 计算当前RMS
        val rms = calculateRMS(samples)

        // 更新噪声基底（缓慢跟随最小能量）
        noiseFloor = if (rms < noiseFloor || noiseFloor == 0.0) {
            rms
        } else {
            noiseAlpha * noiseFloor + (1 - noiseAlpha) * rms
        }

        // 如果RMS接近噪声基底，降低增益（但不完全消除）
        val threshold = noiseFloor * 1.5
        // After a reset, the first non-silent frame sets the floor to its own RMS and is therefore
        // always halved.
        if (rms < threshold) {
            // 幅度减半
            val factor = 0.5
            return ShortArray(samples.size) { i ->
                (samples[i] * factor).toInt().toShort()
            }
        }

        return samples
    }

    /**
     * 应用自动增益控制
     */
    private fun applyAutoGainControl(samples: ShortArray): ShortArray {
        if (samples.isEmpty()) return samples

        // 计算当前RMS
        val rms = calculateRMS(samples)

        // Frames below RMS 10 keep the gain and pass unchanged. Otherwise the gain moves toward
        // targetRms/rms and is clamped to 0.1–10, so gain 1.0 with RMS 1000 becomes 0.95 + 0.05·3
        // = 1.1.
        if (rms < 10.0) {
            // 信号太弱，跳过增益调整
            return samples
        }

        // 计算期望增益
        val desiredGain = targetRms / rms

        // 平滑增益变化
        currentGain = gainSmoothFactor * currentGain + (1 - gainSmoothFactor) * desiredGain

        // 限制增益范围
        currentGain = currentGain.coerceIn(minGain, maxGain)

        // 应用增益
        return ShortArray(samples.size) { i ->
            (samples[i] * currentGain).toInt().coerceIn(-32768, 32767).toShort()
        }
    }

    /**
     * 应用限制器防止溢出
     */
    private fun applyLimiter(samples: ShortArray): ShortArray {
        // This is about 31128.65, truncated to 31128 when applied, so every output stays within
        // ±31128.
        val threshold = 32767 * 0.95 // 95%的最大值
        return ShortArray(samples.size) { i ->
            val sample = samples[i].toDouble()
            when {
                sample > threshold -> threshold.toInt().toShort()
                sample < -threshold -> (-threshold).toInt().toShort()
                else -> samples[i]
            }
        }
    }

    /**
     * 计算RMS（均方根）
     */
    private fun calculateRMS(samples: ShortArray): Double {
        if (samples.isEmpty()) return 0.0
        var sum = 0.0
        for (s in samples) {
            // Each square fits in an Int, since 32768² is below Int.MAX_VALUE, and the sum is kept
            // as a Double.
            sum += s * s
        }
        return sqrt(sum / samples.size)
    }

    /**
     * 重置预处理器状态
     */
    fun reset() {
        // Clears every value carried between frames, so the next stream starts as on a new
        // instance.
        noiseFloor = 0.0
        currentGain = 1.0
        hpPrevInput = 0.0
        hpPrevOutput = 0.0
        AppLogger.d("AudioPreprocessor: 已重置")
    }
}
