package cn.fendemex.stt

/**
 * 音频配置类，包含音频处理所需的参数
 */
data class AudioConfig(
    val sampleRate: Int,
    val channels: Int,
    val bitsPerSample: Int
)
