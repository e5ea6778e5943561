// Stand-in for io.livekit.android.renderer.TextureViewRenderer (livekit-android): a TextureView
// that shows the frames of the track it is added to (as a VideoSink). Room.initVideoRenderer
// readies it; each frame is turned into a bitmap (rotated, mirrored if asked, scaled by the scaling
// type) and drawn on the view's surface when the surface is available. Without GL, the drawing is
// done on the CPU on the thread that delivers the frame.
package io.livekit.android.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import livekit.org.webrtc.RendererCommon
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import kotlin.math.max
import kotlin.math.min

open class TextureViewRenderer
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : TextureView(context, attrs),
        TextureView.SurfaceTextureListener,
        VideoSink {
        @Volatile
        private var initialized = false

        @Volatile
        private var mirror = false

        @Volatile
        private var scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED

        private val drawLock = Any()
        private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        private var pixels = IntArray(0)
        private var picture: Bitmap? = null

        init {
            surfaceTextureListener = this
        }

        internal fun initialize() {
            initialized = true
        }

        fun setMirror(mirror: Boolean) {
            this.mirror = mirror
        }

        fun setScalingType(scalingType: RendererCommon.ScalingType) {
            this.scalingType = scalingType
        }

        /** Clears the view (transparent) until the next frame. */
        fun clearImage() {
            synchronized(drawLock) {
                drawOnSurface { canvas -> canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) }
            }
        }

        /** Stops drawing; frames that still arrive are dropped. */
        fun release() {
            initialized = false
            synchronized(drawLock) {
                picture?.recycle()
                picture = null
                pixels = IntArray(0)
            }
        }

        override fun onFrame(frame: VideoFrame) {
            if (!initialized || !isAvailable) return
            synchronized(drawLock) {
                if (!initialized) return
                val i420 = frame.buffer.toI420() ?: return
                val bitmap =
                    try {
                        toBitmap(i420)
                    } finally {
                        i420.release()
                    }
                drawOnSurface { canvas ->
                    canvas.drawColor(Color.BLACK)
                    canvas.drawBitmap(bitmap, placement(bitmap, frame.rotation, canvas.width, canvas.height), paint)
                }
            }
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

        private inline fun drawOnSurface(block: (android.graphics.Canvas) -> Unit) {
            if (!isAvailable) return
            val canvas = lockCanvas() ?: return
            try {
                block(canvas)
            } finally {
                unlockCanvasAndPost(canvas)
            }
        }

        private fun placement(bitmap: Bitmap, rotation: Int, viewWidth: Int, viewHeight: Int): Matrix {
            val turned = rotation % 180 != 0
            val frameWidth = (if (turned) bitmap.height else bitmap.width).toFloat()
            val frameHeight = (if (turned) bitmap.width else bitmap.height).toFloat()
            val fit = min(viewWidth / frameWidth, viewHeight / frameHeight)
            val fill = max(viewWidth / frameWidth, viewHeight / frameHeight)
            val scale =
                when (scalingType) {
                    RendererCommon.ScalingType.SCALE_ASPECT_FIT -> fit
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL -> fill
                    // Fill, unless that would show less than 56.25% of the picture.
                    RendererCommon.ScalingType.SCALE_ASPECT_BALANCED -> min(fill, fit / 0.75f)
                }
            return Matrix().apply {
                postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
                postRotate(rotation.toFloat())
                if (mirror) postScale(-1f, 1f)
                postScale(scale, scale)
                postTranslate(viewWidth / 2f, viewHeight / 2f)
            }
        }

        private fun toBitmap(buffer: VideoFrame.I420Buffer): Bitmap {
            val width = buffer.width
            val height = buffer.height
            if (pixels.size != width * height) pixels = IntArray(width * height)
            val y = buffer.dataY
            val u = buffer.dataU
            val v = buffer.dataV
            for (row in 0 until height) {
                val yRow = row * buffer.strideY
                val uRow = (row / 2) * buffer.strideU
                val vRow = (row / 2) * buffer.strideV
                for (col in 0 until width) {
                    val luma = ((y.get(yRow + col).toInt() and 0xFF) - 16).coerceAtLeast(0) * 1192
                    val cb = (u.get(uRow + col / 2).toInt() and 0xFF) - 128
                    val cr = (v.get(vRow + col / 2).toInt() and 0xFF) - 128
                    val r = ((luma + 1634 * cr) shr 10).coerceIn(0, 255)
                    val g = ((luma - 833 * cr - 400 * cb) shr 10).coerceIn(0, 255)
                    val b = ((luma + 2066 * cb) shr 10).coerceIn(0, 255)
                    pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
                }
            }
            val bitmap =
                picture?.takeIf { it.width == width && it.height == height && !it.isRecycled }
                    ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                        picture?.recycle()
                        picture = it
                    }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }
    }
