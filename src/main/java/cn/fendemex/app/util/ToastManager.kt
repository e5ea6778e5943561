/*
 * Defines toast types, each carrying a lambda that reports whether that kind of toast is switched
 * on.
 */
package cn.fendemex.app.util

/**
 * Only STT_RECOGNITION_START and CAPTURE_UPLOADING return true, and the other ten return false.
 * The lambdas are evaluated on each call, not fixed at construction.
 */
class ToastManager {
    // Toast 类型枚举（控制开关）
    enum class ToastType(val isEnabled: () -> Boolean) {
        // 语音识别启动
        STT_RECOGNITION_START({ true }),
        // 语音识别完成
        STT_RESULT_FINAL({ false }),
        // 视频流请求超时
        VIDEO_INIT_TIMEOUT({ false }),
        // 视频流断开
        VIDEO_STREAM_DISCONNECTED({ false }),
        // 屏幕采集上传中
        CAPTURE_UPLOADING({ true }),
        // 采集失败
        CAPTURE_FAILED({ false }),
        // 采集成功
        CAPTURE_SUCCESS({ false }),
        // 采集上传失败
        UPLOAD_FAILED({ false }),
        // 采集图片处理失败
        CAPTURE_PROCESSING_FAILED({ false }),
        // 场景识别失败
        SCENE_DETECTION_FAILED({ false }),
        // 专注度不足警告
        FOCUS_LOW_WARNING({ false }),
        // 报告生成中
        REPORT_GENERATING({ false }),
    }
}
