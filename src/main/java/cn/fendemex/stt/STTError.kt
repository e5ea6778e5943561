/*
 * A closed set of recognition error kinds, so code that receives one can match it exhaustively
 * with `when`. Every kind carries a message and an optional cause.
 */
package cn.fendemex.stt

/**
 * 语音识别错误类型
 */
sealed class STTError(val message: String, val throwable: Throwable? = null) {
    class InitializationError(message: String, throwable: Throwable? = null) : STTError(message, throwable)
    class ModelLoadError(message: String, throwable: Throwable? = null) : STTError(message, throwable)
    class RecognitionError(message: String, throwable: Throwable? = null) : STTError(message, throwable)
    class NetworkError(message: String, throwable: Throwable? = null) : STTError(message, throwable)
    /**
     * Built from a message only, so its throwable is always null.
     */
    class TimeoutError(message: String) : STTError(message)
}
