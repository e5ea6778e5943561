/*
 * A plain value record that identifies a still capture by its id, page and version.
 */
package cn.fendemex.studyobserver.page

data class StillCaptureRequest(
    val captureId: String,
    val pageId: Long,
    val version: Int
)
