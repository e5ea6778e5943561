/*
 * Decides for each uncaught exception whether to swallow or forward it. A Handler dead-thread
 * IllegalStateException, or a missing super.onCreate failure on a non-main thread, is only logged
 * and the method returns. Anything else is logged as fatal and passed to the activity's
 * previousHandler.
 */
package cn.fendemex.app

import android.os.Looper
import logging.AppLogger

/**
 * 全局异常捕获器，忽略已知的非致命异常，其余异常交给原有的处理器
 */
class GlobalCrashHandler(val activity: MainActivity) : Thread.UncaughtExceptionHandler {
    
    /**
     * The checks run in order, and the first match returns. Returning skips previousHandler
     * entirely, so the swallowed cases never reach the earlier crash handling.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // 捕获 Handler 相关的异常
        if (throwable is IllegalStateException && 
            throwable.message?.contains("sending message to a Handler on a dead thread") == true) {
            AppLogger.tag("GlobalCrashHandler")
            AppLogger.error("捕获 Handler 死线程异常（非致命）", throwable = throwable)
            // 不终止应用，继续运行
            return
        }
        
        // 阿里云登录SDK兼容性问题：未调用 super.onCreate() 的异常，非主线程时非致命，忽略
        if (thread != Looper.getMainLooper().thread &&
            (throwable?.javaClass?.name == "android.util.SuperNotCalledException" ||
            throwable?.message?.contains("did not call through to super.onCreate") == true)) {
            AppLogger.tag("GlobalCrashHandler")
            AppLogger.debug("阿里云登录SDK兼容性问题（非致命），已忽略: ${throwable.message}")
            return
        }
        
        // 其他异常交由原有处理器处理
        AppLogger.tag("GlobalCrashHandler")
        AppLogger.error("捕获其他异常（致命）", throwable = throwable)
        // When previousHandler is null, the exception is only logged and nothing further handles
        // it.
        activity.previousHandler?.uncaughtException(thread, throwable)
    }
}
