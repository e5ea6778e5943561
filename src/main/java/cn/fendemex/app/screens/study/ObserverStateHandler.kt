/*
 * Turns each observer state into changes on the focus evidence bridge. Privacy blocking and
 * unblocking emit frame-validity events. Pausing emits a pause event, runs the pause call and
 * cancels the evidence job. Resuming puts the assistant flow back and emits a resume event, and
 * degraded or stopped ends the bridge. Every branch reads and writes the bridge's shared flags,
 * and nothing happens until the bridge has been started.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.focusassistant.api.FocusAssistantState
import cn.fendemex.focusassistant.api.FrameInvalidReason
import cn.fendemex.studyobserver.api.StudyObserverState
import focusevents.ObserverResumed
import focusevents.FrameValidityChanged
import focusevents.ObserverPaused
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger

/**
 * 观察状态变化驱动专注证据桥的暂停、恢复与停止。
 */
internal class ObserverStateHandler(
    private val `receiver`: FocusEvidenceBridge,
) : (StudyObserverState) -> Unit {

    override fun invoke(state: StudyObserverState) {
        // Until the bridge is started, every state is dropped and the bridge's flags stay
        // untouched.
        if (!receiver.started) return
        when (state) {
            StudyObserverState.PRIVACY_BLOCKED -> {
                receiver.privacyBlocked = true
                // The flag is set even when there is no session ref; only the event needs one.
                val ref = receiver.currentSessionRef() ?: return
                receiver.emit(FrameValidityChanged(ref, false, FrameInvalidReason.PRIVACY_BLOCKED))
            }

            StudyObserverState.OBSERVING -> {
                if (receiver.paused) {
                    receiver.paused = false
                    // 仅当专注通道仍启用时才恢复助手状态
                    if (receiver.focusEnabled) {
                        try {
                            val assistant = receiver.assistant
                            @Suppress("UNCHECKED_CAST")
                            val stateFlow = assistant.a_4 as MutableStateFlow<FocusAssistantState>
                            // Only a PAUSED assistant flow is put back, so any other value the
                            // flow holds at this point is left alone.
                            if (stateFlow.value == FocusAssistantState.PAUSED) {
                                stateFlow.value = assistant.c as FocusAssistantState
                            }
                        } catch (e: Exception) {
                            // 恢复失败时禁用专注证据摄入
                            receiver.focusEnabled = false
                            AppLogger.logger.e(
                                "专注通道resume 异常，已禁用专注证据摄入",
                                arrayOf<Any>(),
                                e
                            )
                        }
                    }
                    // With no session ref this returns from invoke, so the privacy-unblock step
                    // below is skipped for this state.
                    val ref = receiver.currentSessionRef() ?: return
                    receiver.emit(ObserverResumed(ref))
                }
                if (receiver.privacyBlocked) {
                    receiver.privacyBlocked = false
                    val ref = receiver.currentSessionRef() ?: return
                    receiver.emit(FrameValidityChanged(ref, true, null))
                }
            }

            StudyObserverState.PAUSED -> {
                receiver.paused = true
                // A missing ref returns here, before the pause call and the job cancel.
                val ref = receiver.currentSessionRef() ?: return
                receiver.emit(ObserverPaused(ref))
                receiver.runFocusCall("pause", FocusAssistantActions(receiver, 1))
                receiver.evidenceJob?.cancel(null)
            }

            StudyObserverState.DEGRADED, StudyObserverState.STOPPED -> {
                receiver.stop()
            }

            else -> Unit
        }
    }
}
