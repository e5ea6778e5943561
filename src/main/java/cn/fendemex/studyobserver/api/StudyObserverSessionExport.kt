package cn.fendemex.studyobserver.api

/**
 * Local files of one observation session: the runtime CSV and the OCR JSONL.
 */
data class StudyObserverSessionExport(
    val sessionId: String,
    val runtimeCSVPath: String,
    val ocrLocalJsonlPath: String,
)
