/*
 * Counts elapsed seconds in a loop on an IO-dispatcher coroutine and exposes them as Compose state
 * and an HH:MM:SS string. pauseTimer and resetTimer clear isRunning and cancel the job; close also
 * cancels the scope's Job, so a later startTimer sets isRunning but its loop never runs.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** 独习会话状态：管理计时器和关闭生命周期 */
abstract class StudySessionState {
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    private var timerJob: Job? = null

    var elapsedSeconds by mutableStateOf(0L)
        private set
    var isRunning by mutableStateOf(false)
        private set

    val formattedTime: String
        get() {
            // Hours are not capped: 90061 seconds gives 25:01:01.
            val hours = elapsedSeconds / 3600
            val minutes = (elapsedSeconds % 3600) / 60
            val seconds = elapsedSeconds % 60
            return hours.toString().padStart(2, '0') + ":" +
                minutes.toString().padStart(2, '0') + ":" +
                seconds.toString().padStart(2, '0')
        }

    fun startTimer(baseSeconds: Long = 0L) {
        // The base is applied even when already running, so a second call jumps the count without
        // starting another loop.
        elapsedSeconds = baseSeconds.coerceAtLeast(0L)
        if (isRunning) return
        isRunning = true
        timerJob = scope.launch {
            while (isActive && isRunning) {
                delay(1000)
                if (isActive && isRunning) elapsedSeconds += 1
            }
        }
    }

    fun pauseTimer() {
        isRunning = false
        timerJob?.cancel()
        timerJob = null
    }

    fun resetTimer() {
        pauseTimer()
        elapsedSeconds = 0L
    }

    fun close() {
        pauseTimer()
        scope.coroutineContext[Job]?.cancel()
    }
}
