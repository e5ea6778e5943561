/*
 * Compose-observable state for entering a study room with a passcode: startEntry begins an
 * attempt, requestRetry clears it and bumps submitCount for at most two retries, and
 * handleConfirmation fires onConfirm once per confirmation.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class StudyRoomEntryState {
    val credentials = mutableStateOf<StudyRoomCredentials?>(null)
    var retryCount by mutableStateOf(0)
    var passcode by mutableStateOf<String?>(null)
    var waiting by mutableStateOf(false)
    var confirmed by mutableStateOf(false)
    var submitCount by mutableStateOf(0)
    var onConfirm: (() -> Unit)? = null

    fun startEntry(passcode: String) {
        credentials.value = null
        this.passcode = passcode
        waiting = false
        confirmed = false
    }

    fun handleConfirmation() {
        // Reading confirmed and clearing it before invoking means a repeated call, even one made
        // from inside onConfirm, does nothing.
        val shouldEnter = confirmed
        confirmed = false
        if (shouldEnter) onConfirm?.invoke()
    }

    fun requestRetry(): Boolean {
        // No code here resets retryCount, so the counter goes from 0 to 1 and then to 2, and every
        // later call returns false.
        if (retryCount >= 2) return false
        retryCount += 1
        credentials.value = null
        passcode = null
        waiting = true
        confirmed = false
        submitCount += 1
        return true
    }

    companion object
}
