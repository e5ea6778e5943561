/*
 * Copies the current vision frame into the intelligence holder as its uploaded image. It skips all
 * work when there is no session id or the JPEG is empty. It clears the upload cache unless that
 * cache came from a frame with the same timestamp.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.StudyRoomVisionFrame
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence

internal class VisionFrameUpdater(
    private val visionIntelligence: StudyRoomVisionIntelligence,
    private val frame: StudyRoomVisionFrame,
) : () -> Unit {
    override fun invoke() {
        // Both early returns leave uploadedImage and uploadCache untouched.
        if (visionIntelligence.sessionId.isEmpty()) return
        val f = frame
        if (f.jpeg.isEmpty()) {
            return
        }
        // Copy the JPEG bytes so the holder owns its buffer.
        val jpgCopy = f.jpeg.copyOf()
        visionIntelligence.uploadedImage = StudyRoomVisionFrame(
            jpeg = jpgCopy,
            timestampMillis = f.timestampMillis,
        )
        // Only invalidate the upload cache when a new source snapshot
        // (different timestamp) arrived.
        val cache = visionIntelligence.uploadCache
        if (cache == null || cache.timestampMillis != f.timestampMillis) {
            visionIntelligence.uploadCache = null
        }
    }
}
