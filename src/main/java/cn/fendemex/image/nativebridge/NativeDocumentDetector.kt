package cn.fendemex.image.nativebridge

import android.graphics.Bitmap
import android.system.Os

internal object NativeDocumentDetector {
    val isAvailable: Boolean = runCatching {
        // 关闭 OpenMP 运行时的线程亲和性设置
        Os.setenv("KMP_AFFINITY", "disabled", true)
        // OMP_PROC_BIND 控制 OpenMP 线程绑定 CPU 核心的策略。
        // 设为 false 禁止线程绑定，让系统调度器自由分配。
        Os.setenv("OMP_PROC_BIND", "false", true)
        System.loadLibrary("document_native")
    }.isSuccess

    external fun nativeDetect(bitmap: Bitmap): FloatArray
    external fun nativeRectify(
        bitmap: Bitmap,
        normalizedCorners: FloatArray,
        outputWidth: Int,
        outputHeight: Int
    ): Bitmap?
    external fun nativeDetectPaper(bitmap: Bitmap): FloatArray
}
