/*
 * Feeds camera frames to gesture recognition, mirroring each bitmap before submission and marking
 * the controller enabled on the first accepted frame. With captureFrameRequester set, the lock
 * only checks closed and the original bitmap is submitted outside it. Otherwise frames are
 * buffered in pendingBitmaps, and a read-only ARGB_8888 copy is submitted while the lock is held.
 * A bitmap that is rejected, replaced, evicted or fails to submit is passed to e7_2.a.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer
import com.google.android.gms.internal.mlkit_vision_common.e7_2
import logging.AppLogger

internal fun StudyRoomGestureCaptureController.onFrame(bitmap: Bitmap, timestampMillis: Long) {
    val localRecognizer = captureFrameRequester
    if (localRecognizer != null) {
        val accepted = synchronized(lock) {
            if (closed) {
                false
            } else {
                if (!enabled) {
                    enabled = true
                    AppLogger.info("课堂比耶手势识别已收到首帧 timestamp=$timestampMillis size=${bitmap.width}x${bitmap.height}")
                }
                true
            }
        }
        if (!accepted) {
            e7_2.a(bitmap)
            return
        }
        runCatching {
            recognizer.submitFrame(
                mirrorBitmap(bitmap),
                timestampMillis
            )
        }.onFailure {
            e7_2.a(bitmap)
            AppLogger.error(
                "课堂视频帧手势识别提交失败",
                throwable = it
            )
        }
        return
    }
    synchronized(lock) {
        if (closed) {
            e7_2.a(bitmap)
            return
        }
        // Frames are keyed by timestamp, so a second frame with the same timestamp replaces the
        // first, which then goes to e7_2.a.
        val evictedBitmap = pendingBitmaps.put(
            timestampMillis,
            bitmap
        )
        if (evictedBitmap != null) {
            e7_2.a(evictedBitmap)
        }
        // Keeps at most 8 buffered frames by dropping entries from the start of the map's
        // iteration order; a ninth frame triggers one removal.
        while (pendingBitmaps.size > 8) {
            val iterator = pendingBitmaps.entries.iterator()
            if (!iterator.hasNext()) break
            val staleBitmap = iterator.next().value
            iterator.remove()
            e7_2.a(staleBitmap)
        }
        if (!enabled) {
            enabled = true
            AppLogger.info("课堂比耶手势识别已收到首帧 timestamp=$timestampMillis size=${bitmap.width}x${bitmap.height}")
        }
        val frameBitmap = bitmap.copy(
            Bitmap.Config.ARGB_8888,
            false
        )
        runCatching {
            recognizer.submitFrame(
                mirrorBitmap(frameBitmap),
                timestampMillis
            )
        }.onFailure {
            // On failure the buffered original and the copy are both handed to e7_2.a, so the
            // failed frame does not stay in the buffer.
            pendingBitmaps.remove(timestampMillis)?.let(e7_2::a)
            e7_2.a(frameBitmap)
            AppLogger.error(
                "课堂视频帧手势识别提交失败",
                throwable = it
            )
        }
    }
}
