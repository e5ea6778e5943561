package cn.fendemex.studyobserver.page

/**
 * Told when an observation session's local export files are ready.
 */
interface StudyCaptureProcessorListener {
    fun onSessionExportReady(sessionId: String, runtimeCSVPath: String, ocrLocalJsonlPath: String)
}
