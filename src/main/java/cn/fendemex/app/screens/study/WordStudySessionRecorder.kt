package cn.fendemex.app.screens.study

import cn.fendemex.app.PrefsStore

class WordStudySessionRecorder {
    private val store = PrefsStore("word_study_sessions")

    /**
     * Each class and session pair has one entry, and a later call overwrites it. Every value
     * starts with a v1 marker.
     */
    fun recordCompleted(classId: Int, sessionId: Int, state: RecordingState) {
        val value =
            when (state) {
                StoppedRecordingState.Disabled -> "v1|completed"
                StoppedRecordingState.Enabled -> "v1|not_started"
                is ActiveRecordingState -> "v1|active|${state.startedAt}"
            }
        store.putString("word_study_session_${classId}_$sessionId", value)
    }
}
