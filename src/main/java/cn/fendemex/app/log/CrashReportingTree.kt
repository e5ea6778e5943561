/*
 * Mirrors INFO-and-above log calls to Logcat and queues them in a bounded in-memory buffer, which
 * a background coroutine uploads as one joined batch. Entries go out either when the buffer holds
 * 20 or more lines, through a flush launched from log, or on the 30-second timer started at
 * construction. Both paths run flushBuffer, which drains the buffer under lock and builds the
 * request outside it, so logging never waits on the network.
 */
package cn.fendemex.app.log

import android.util.Log
import cn.fendemex.app.model.LogRequest
import cn.fendemex.app.network.LogRepository
import cn.fendemex.app.network.core.TokenManager
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.DefaultLazyFactory

/**
 * 自定义日志树，用于将应用内日志上传到服务端
 * 只上传 INFO 及以上级别的日志
 */
class CrashReportingTree : DefaultLazyFactory() {
    /**
     * SupervisorJob keeps one failed flush from cancelling the scope and, with it, the periodic
     * loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by log and flushBuffer; every read and write of it happens inside synchronized(lock).
     */
    private val buffer = ArrayDeque<String>()
    private val lock = Any()

    private companion object {}

    init {
        // 启动后台协程定时上传缓存日志
        scope.launch {
            while (isActive) {
                delay(30000) // 每30秒上传一次剩余日志
                flushBuffer()
            }
        }
    }

    override fun isLoggable(priority: Int): Boolean {
        // 只记录 INFO 及以上级别，不记录 VERBOSE, DEBUG
        return priority >= Log.INFO
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
    ) {
        // 始终打印到 Logcat
        Log.println(priority, tag ?: "Acme", message)

        // 根据优先级决定处理
        if (priority >= Log.INFO) {
            // 追加到上传缓冲区
            val level =
                when (priority) {
                    Log.VERBOSE -> "VERBOSE"
                    Log.DEBUG -> "DEBUG"
                    Log.INFO -> "INFO"
                    Log.WARN -> "WARN"
                    Log.ERROR -> "ERROR"
                    else -> "UNKNOWN"
                }
            // Returns true once the buffer has 20 or more lines, so each further call launches
            // another flush until one of them drains the buffer.
            val shouldTriggerFlush =
                synchronized(lock) {
                    // 保留最近 500 条避免内存膨胀
                    while (buffer.size >= 500) {
                        buffer.removeFirst()
                    }
                    buffer.addLast("[$level] $message")
                    // 缓存达到 20 条时触发一次后台异步上传
                    buffer.size >= 20
                }
            if (shouldTriggerFlush) {
                scope.launch { flushBuffer() }
            }
        }
    }

    private suspend fun flushBuffer() {
        val batch: List<String> =
            synchronized(lock) {
                // This return leaves flushBuffer entirely, so an empty buffer sends no request.
                if (buffer.isEmpty()) return
                val copy = buffer.toList()
                // The batch is removed before the upload, so a batch whose upload fails is not
                // re-queued.
                buffer.clear()
                copy
            }
        try {
            val appState = x6_2.a
            val currentUserId = appState?.currentUser?.id?.toString() ?: "unknown_userId"
            val userId = "acme_android_$currentUserId"
            // For example, a mentor with id 42 gives userId acme_android_42 and role Mentor_42;
            // with no app state, both fall back to unknown_userId.
            val userRole =
                when {
                    appState?.isMentor == true -> "Mentor_$currentUserId"
                    appState?.isStudent == true -> "Student_$currentUserId"
                    else -> "Unknown_$currentUserId"
                }
            val clientId = TokenManager.nodeId ?: "unknown"
            val content = batch.joinToString("\n")

            val logRequest = LogRequest(userId, userRole, clientId, content)
            LogRepository.uploadLog(logRequest)
        } catch (e: Exception) {
            // 上传失败只写 Logcat，避免递归日志
            Log.e("CrashReportingTree", "Failed to upload log", e)
        }
    }
}
