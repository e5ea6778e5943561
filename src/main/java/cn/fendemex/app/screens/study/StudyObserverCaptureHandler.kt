/*
 * Compresses each observer capture with the default compressor config, recycles its bitmap, and
 * submits the bytes to the holder's homework runtime. Empty output is logged with the capture id
 * and dropped.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.StudyRoomValidatedCapture
import cn.fendemex.app.util.ImageCompressor
import cn.fendemex.app.util.ImageCompressorDefaults
import study.StudyCapture
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import logging.AppLogger

/**
 * 把观察抓帧压缩后交给作业观察运行时。
 */
internal class StudyObserverCaptureHandler(
    private val receiver: StudyRoomHomeworkObservationHolder,
) : (StudyCapture) -> Unit {

    @OptIn(ExperimentalTime::class)
    override fun invoke(capture: StudyCapture) {
        val bitmap = capture.bitmap
        val bytes = ImageCompressor.compressBitmap(bitmap, ImageCompressorDefaults.defaultConfig())
        // The bitmap is recycled before the empty check, so it is freed whether or not compression
        // produced bytes.
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        if (bytes.isEmpty()) {
            AppLogger.logger.w("study capture compress failed: captureId=%s", capture.captureId)
            return
        }
        // The id is "pageId:version", for example "3:12", and the timestamp is the submit time,
        // not the capture time.
        receiver.runtime.submitFrame(
            StudyRoomValidatedCapture(
                capture.pageId.toString() + ":" + capture.version,
                Clock.System.now().toEpochMilliseconds(),
                bytes,
            )
        )
    }
}
