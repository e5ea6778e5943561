/*
 * Acts as a 20-second watchdog for an entry attempt: if there are still no credentials and the
 * entry is still waiting, it asks for a retry.
 */
package cn.fendemex.app.ui.study

import kotlinx.coroutines.delay

internal class StudyRoomEntryTimeoutTask(private val entry: StudyRoomEntryState) {
    suspend operator fun invoke() {
        if (entry.credentials.value != null || entry.retryCount >= 3) return
        delay(20000L)
        if (entry.credentials.value == null && entry.waiting) {
            entry.requestRetry()
        }
    }
}
