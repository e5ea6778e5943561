/*
 * Outcomes that importPaper returns for a paper import request.
 */
package cn.fendemex.app.ui.study.whiteboard

enum class WhiteboardImportResult {
    SUCCESS,
    STALE,
    SEND_FAILED,
    DENIED,
}
