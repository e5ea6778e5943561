/*
 * Persists the latest recording state of one word-study session as a versioned string in
 * preferences.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.PrefsStore

class WordStudySessionRecorder {
    val store = PrefsStore("word_study_sessions")

    fun recordCompleted(classId: Int, sessionId: Int, state: RecordingState) {
        val value =
            when (state) {
                StoppedRecordingState.disabled -> "v1|completed"
                StoppedRecordingState.enabled -> "v1|not_started"
                is ActiveRecordingState -> "v1|active|${state.startedAt}"
                else -> throw NoWhenBranchMatchedException()
            }
        // There is one key per class and session; e.g. class 3 and session 7 give
        // word_study_session_3_7, and a later call overwrites that entry.
        store.putString2("word_study_session_${classId}_$sessionId", value)
    }
}
