/*
 * Grabs one frame from a LiveKit video track, turns it into an ARGB Bitmap, and writes Bitmaps out
 * as JPEG files. captureFrame attaches a one-shot VideoSink to the track and suspends until the
 * first frame arrives. It retains that frame's buffer across the hand-off, converts it on
 * Dispatchers.Default, then releases it. Conversion goes through toI420, packs each Y, U and V
 * plane into a stride-free array with copyPlane, and applies fixed-point YUV-to-RGB math to each
 * pixel. Both save methods run on Dispatchers.IO, compress at JPEG quality 90, and log failures
 * before rethrowing them to the caller.
 */
package cn.fendemex.app.rtc

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import io.livekit.android.room.track.VideoTrack
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import livekit.org.webrtc.YuvHelper
import logging.AppLogger

/**
 * Holds no fields, so one instance can serve any number of captures.
 */
class VideoFrameCapture {

    /**
     * 将VideoFrame的Buffer转换为Bitmap（I420 -> ARGB）
     */
    private fun VideoFrame.Buffer.toBitmap(): Bitmap {
        val yuvWidth = width
        val yuvHeight = height
        val argbImage = Bitmap.createBitmap(yuvWidth, yuvHeight, Bitmap.Config.ARGB_8888)

        // The I420 buffer is released in the finally block below on every path, including when
        // conversion throws.
        val i420Buffer = toI420() ?: error("无法转换为I420格式")

        try {
            // Chroma planes are half size, rounded up, so an odd edge still gets a sample; a width
            // of 5 gives 3 chroma columns.
            val uvWidth = (yuvWidth + 1) / 2
            val uvHeight = (yuvHeight + 1) / 2

            val yBytes = copyPlane(i420Buffer.dataY, i420Buffer.strideY, yuvWidth, yuvHeight)
            val uBytes = copyPlane(i420Buffer.dataU, i420Buffer.strideU, uvWidth, uvHeight)
            val vBytes = copyPlane(i420Buffer.dataV, i420Buffer.strideV, uvWidth, uvHeight)

            val argbArray = IntArray(yuvWidth * yuvHeight)
            for (j in 0 until yuvHeight) {
                // Each 2x2 block of luma pixels shares one U and one V sample.
                val uvRow = j / 2
                val yRowStart = j * yuvWidth
                val uvRowStart = uvRow * uvWidth

                for (i in 0 until yuvWidth) {
                    val yIndex = yRowStart + i
                    val y = yBytes[yIndex].toInt() and 0xFF

                    // For example, pixel i=3, j=5 reads chroma row 2, column 1, at index
                    // 2*uvWidth+1.
                    val uvCol = i / 2
                    val uvIndex = uvRowStart + uvCol

                    // Subtracting 128 centres chroma on zero, so the coefficients below can add or
                    // remove colour.
                    val u = (uBytes[uvIndex].toInt() and 0xFF) - 128
                    val v = (vBytes[uvIndex].toInt() and 0xFF) - 128

                    // 定点运算，系数放大1024倍
                    val yScaled = (y - 16) * 1192
                    // Coefficients are scaled by 1024 and shifted back. For example, y=255 with
                    // u=v=0 gives (255-16)*1192=284888, then shr 10 gives 278, which is clamped to 255.
                    val r = ((yScaled + v * 1634) shr 10).coerceIn(0, 255)
                    // Green subtracts both chroma terms; with y=16 and u=v=0, all three channels
                    // come out 0, which is black.
                    val g = ((yScaled - v * 833 - u * 400) shr 10).coerceIn(0, 255)
                    val b = ((yScaled + u * 2066) shr 10).coerceIn(0, 255)

                    // Alpha is fixed at 0xFF, so every pixel is opaque; the index follows the same
                    // row-major layout as the Y plane.
                    argbArray[yIndex] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
                }
            }

            // The stride equals the width because argbArray has no row padding.
            argbImage.setPixels(argbArray, 0, yuvWidth, 0, 0, yuvWidth, yuvHeight)
        } catch (e: Exception) {
            // On failure the bitmap is returned as it stands, which may be unfilled, rather than
            // throwing.
            AppLogger.e("VideoFrameCapture: 转换VideoFrame失败", emptyArray(), e)
            return argbImage
        } finally {
            i420Buffer.release()
        }

        return argbImage
    }

    companion object {

        private fun copyPlane(
            buffer: ByteBuffer,
            stride: Int,
            width: Int,
            height: Int
        ): ByteArray {
            // Output is tightly packed at width*height bytes, so any padding bytes the source
            // stride adds to each row are dropped.
            val bytes = ByteArray(width * height)
            val srcBuffer = buffer
            val dstBuffer = ByteBuffer.allocateDirect(width * height)

            // Passing width as the destination stride places the rows back to back.
            YuvHelper.copyPlane(
                srcBuffer,
                stride,
                dstBuffer,
                width,
                width,
                height
            )

            // Reading from index 0 copies the whole plane whatever position the buffer was left
            // at.
            dstBuffer.position(0)
            dstBuffer.get(bytes)

            return bytes
        }
    }

    /**
     * 捕获一帧（合并为单次订阅，保证稳定）
     * @param track 要截取的 VideoTrack
     * @return 截取到的 Bitmap
     */
    suspend fun captureFrame(track: VideoTrack): Bitmap? {

        // Suspends until the sink resumes with a frame or the coroutine is cancelled.
        val capturedFrame = suspendCancellableCoroutine<CapturedFrame> { cont ->
            val captured = AtomicBoolean(false)  // 标记：只接收第一帧
            val binding = StableRendererBinding()

            class FrameCaptureSink : VideoSink {
                override fun onFrame(frame: VideoFrame) {
                    // 只处理第一帧：使用CAS保证线程安全
                    if (captured.compareAndSet(false, true)) {
                        // Only the thread that wins the flag detaches the sink and hands the frame
                        // over.
                        binding.clearIfBound(this, null)
                        // Retained so the buffer outlives onFrame; released after the conversion.
                        frame.buffer.retain()
                        // If the continuation was already cancelled, this lambda releases the
                        // frame instead of passing it on.
                        cont.resume(CapturedFrame(frame.buffer)) { error ->
                            frame.release()
                        }
                    }
                    // 已经捕获到帧了，后续帧不属于本次截取，不释放
                }
            }

            val captureSink = FrameCaptureSink()

            // 线程安全注册（协程回调可能在任意线程）
            binding.bind(
                target = track,
                sink = captureSink,
                finish = { track.addRenderer(captureSink) },
                completed = { track.removeRenderer(captureSink) }
            )

            // 取消回调（如果还没捕获到帧就被取消）
            cont.invokeOnCancellation {
                // Cancellation before any frame arrives detaches the sink; a frame that still
                // arrives later is covered by the resume lambda above.
                binding.clearIfBound(captureSink, null)
            }
        }

        // 转换（在后台线程执行）
        return withContext(Dispatchers.Default) {
            try {
                // The finally below balances the retain in onFrame, so the buffer is freed even if
                // toBitmap throws.
                capturedFrame.buffer.toBitmap()
            } finally {
                // 确保释放帧数据，避免内存泄漏
                capturedFrame.buffer.release()
            }
        }
    }

    /**
     * Returns the absolute path of the written file.
     */
    suspend fun saveBitmapToAppDir(context: Context, fileName: String, bitmap: Bitmap): String {
        return withContext(Dispatchers.IO) {
            try {
                // The file goes under app-private storage, so no storage permission is involved.
                val dir = File(context.filesDir, "captures")
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                // ".jpg" is appended to fileName, and reusing a name overwrites the earlier file.
                val file = File(dir, "${fileName}.jpg")
                file.outputStream().use { out ->
                    val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    if (!success) {
                        // A false result from compress becomes an exception, which the catch below
                        // logs and rethrows.
                        throw IOException("Bitmap压缩失败")
                    }
                }
                AppLogger.i("VideoFrameCapture: 图片已保存到应用目录")
                file.absolutePath
            } catch (e: Exception) {
                AppLogger.e("VideoFrameCapture: 保存图片到应用目录失败", emptyArray(), e)
                throw e
            }
        }
    }

    /**
     * The result depends on API level: a content URI string on Q and above, an absolute file path
     * below it.
     */
    suspend fun saveBitmapToGallery(context: Context, fileName: String, bitmap: Bitmap): String {
        return withContext(Dispatchers.IO) {
            try {
                // On Q and above, writing goes through MediaStore with a relative path instead of
                // a direct file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "${fileName}.jpg")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/RTC")
                    }

                    // A null insert result is turned into an IOException.
                    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        ?: throw IOException("创建MediaStore记录失败")

                    context.contentResolver.openOutputStream(uri)?.use { out ->
                        val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        if (!success) {
                            throw IOException("Bitmap压缩失败")
                        }
                    }
                    AppLogger.i("VideoFrameCapture: 图片已保存到相册")
                    uri.toString()
                } else {
                    // Below Q, the file is written straight into the public Pictures/RTC folder.
                    val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val rtcDir = File(picturesDir, "RTC")
                    if (!rtcDir.exists()) {
                        rtcDir.mkdirs()
                    }

                    val file = File(rtcDir, "${fileName}.jpg")
                    file.outputStream().use { out ->
                        val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        if (!success) {
                            throw IOException("Bitmap压缩失败")
                        }
                    }

                    // 通知媒体库更新
                    val contentValues = ContentValues().apply {
                        // The row points at the written path so the media index lists it; the
                        // insert result is not checked.
                        put(MediaStore.MediaColumns.DATA, file.absolutePath)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    }
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    AppLogger.i("VideoFrameCapture: 图片已保存到公共图片目录")
                    file.absolutePath
                }
            } catch (e: Exception) {
                AppLogger.e("VideoFrameCapture: 保存图片失败", emptyArray(), e)
                throw e
            }
        }
    }
}
