// The stand-in camera device (no SDK class of this name): a VideoCapturer that, while capturing,
// makes width x height I420 frames at the asked frame rate on its own thread: grey horizontal
// bands moving down by 4 rows a frame, tinted warm for the front camera and cool for the back one.
package io.livekit.android.room.track.video

import io.livekit.android.room.track.CameraPosition
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import livekit.org.webrtc.CapturerObserver
import livekit.org.webrtc.JavaI420Buffer
import livekit.org.webrtc.SurfaceTextureHelper
import livekit.org.webrtc.VideoCapturer
import livekit.org.webrtc.VideoFrame

class StandInCameraCapturer(position: CameraPosition) : VideoCapturer {
    @Volatile
    var position: CameraPosition = position
        private set

    @Volatile
    private var observer: CapturerObserver? = null

    private var executor: ScheduledExecutorService? = null
    private var captureThread: Thread? = null
    private var width = 0
    private var height = 0
    private var framerate = 0
    private var frameCount = 0L

    override fun initialize(
        surfaceTextureHelper: SurfaceTextureHelper?,
        applicationContext: android.content.Context?,
        capturerObserver: CapturerObserver?,
    ) {
        observer = capturerObserver
    }

    @Synchronized
    override fun startCapture(width: Int, height: Int, framerate: Int) {
        require(width > 0 && height > 0 && framerate > 0) { "bad capture format ${width}x$height@$framerate" }
        if (executor != null) stopDevice()
        this.width = width
        this.height = height
        this.framerate = framerate
        val device =
            Executors.newSingleThreadScheduledExecutor { r ->
                Thread(r, "stand-in-camera").apply {
                    isDaemon = true
                    captureThread = this
                }
            }
        executor = device
        observer?.onCapturerStarted(true)
        device.scheduleAtFixedRate({ captureFrame() }, 0, 1_000_000L / framerate, TimeUnit.MICROSECONDS)
    }

    @Synchronized
    override fun stopCapture() {
        if (executor == null) return
        stopDevice()
        observer?.onCapturerStopped()
    }

    @Synchronized
    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        if (executor == null) {
            this.width = width
            this.height = height
            this.framerate = framerate
            return
        }
        stopDevice()
        startCapture(width, height, framerate)
    }

    override fun dispose() {
        stopCapture()
        observer = null
    }

    override fun isScreencast(): Boolean = false

    fun switchCamera(position: CameraPosition) {
        this.position = position
    }

    private fun stopDevice() {
        val device = executor ?: return
        executor = null
        device.shutdown()
        // A stop asked from a frame callback runs on the capture thread itself: don't wait for it.
        if (Thread.currentThread() !== captureThread) device.awaitTermination(1, TimeUnit.SECONDS)
    }

    private fun captureFrame() {
        val target = observer ?: return
        val w: Int
        val h: Int
        val n: Long
        synchronized(this) {
            w = width
            h = height
            n = frameCount++
        }
        val buffer = JavaI420Buffer.allocate(w, h)
        paint(buffer, n)
        val frame = VideoFrame(buffer, 0, System.nanoTime())
        try {
            target.onFrameCaptured(frame)
        } finally {
            frame.release()
        }
    }

    private fun paint(buffer: JavaI420Buffer, n: Long) {
        val row = ByteArray(buffer.strideY)
        val y = buffer.dataY
        for (r in 0 until buffer.height) {
            row.fill((48 + ((r + n * 4) / 32 % 6) * 32).toByte())
            y.position(r * buffer.strideY)
            y.put(row)
        }
        val front = position == CameraPosition.FRONT
        val u = buffer.dataU
        val v = buffer.dataV
        val chromaRows = (buffer.height + 1) / 2
        for (i in 0 until buffer.strideU * chromaRows) u.put(i, (if (front) 112 else 150).toByte())
        for (i in 0 until buffer.strideV * chromaRows) v.put(i, (if (front) 150 else 112).toByte())
    }
}
