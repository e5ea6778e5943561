/*
 * Receives WebRTC video frames on the capture thread and decides for each frame whether any
 * consumer needs it. If one does, it retains the buffer and offers it to a single-slot channel; a
 * frame that arrives while the slot is full is dropped. A background coroutine drains the channel,
 * discards frames tagged with an old generation, converts the rest to I420 and then to a bitmap
 * sized for the most demanding consumer, and hands it to the gesture sinks, the gated sample sink
 * and a one-shot capture consumer. start and stop reset the shared state under `lock` and queue
 * renderer attach and detach through the binding helper. release closes the channel, so it must be
 * called last.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import android.os.SystemClock
import cn.fendemex.app.rtc.StableRendererBinding
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import logging.AppLogger

/**
 * The provider lambdas are read again for every frame, so toggling them takes effect without
 * restarting the pump.
 */
internal class LiveKitFramePump(
    private val alwaysSink: (Bitmap, Long) -> Unit,
    private val gestureActiveProvider: () -> Boolean,
    private val optionalSink: ((Bitmap, Long) -> Unit)?,
    private val optionalSinkEnabled: () -> Boolean,
    private val gateSink: ((Bitmap, Long) -> Unit)?,
    private val gateEnabled: () -> Boolean,
    scope: CoroutineScope
) {
    /**
     * Set by start to a sink bound to that start's generation; volatile so the capture thread sees
     * the newest instance.
     */
    @Volatile @JvmField var videoSink: VideoSink? = null
    private var track: VideoTrack? = null
    private var currentSink: PumpFrameSink? = null
    private var pendingConsumer: ((Bitmap, Long) -> Unit)? = null
    private var firstFrameSeen = false
    /**
     * Frames carry the generation they were received under; stop increments it, so frames already
     * queued from the previous session are released unconverted.
     */
    internal var generation = 0L
    private val clock: () -> Long = SystemClock::elapsedRealtime
    internal val lock = Any()
    private val rtcHelper = StableRendererBinding()
    /**
     * A cooldownUntil of Long.MIN_VALUE means no cooldown, so sampling starts at the 750 ms
     * interval.
     */
    private val gestureGate = AdaptiveGestureFrameGate().apply {
        cooldownUntil = Long.MIN_VALUE
    }
    private var lastGestureTime: Long = Long.MIN_VALUE
    private var lastSampleTime: Long = Long.MIN_VALUE

    /**
     * With capacity 1, trySend fails while a frame is waiting. The undelivered hook releases the
     * retained buffer of a frame still queued when the channel is closed.
     */
    private val frameChannel = Channel<PendingFrame>(
        capacity = 1,
        onUndeliveredElement = { pendingFrame: PendingFrame ->
            pendingFrame.buffer.release()
        }
    )

    init {
        // Converts queued frames off the capture thread and hands them to the sinks.
        scope.launch(Dispatchers.Default) {
            for (pendingFrame in frameChannel) {
                // The generation is checked again here because stop may have run while the frame
                // sat in the channel.
                val isCurrent = synchronized(lock) {
                    pendingFrame.generation == generation
                }
                if (!isCurrent) {
                    pendingFrame.buffer.release()
                    continue
                }
                var i420: VideoFrame.I420Buffer? = null
                try {
                    val converted = pendingFrame.buffer.toI420()
                        ?: throw IllegalStateException("无法转换为I420格式")
                    i420 = converted
                    // The gate is consulted only for frames scheduled as standard samples, using a
                    // 16 by 12 grid of luma values.
                    val shouldDeliverSample = pendingFrame.deliverStandardFrame &&
                        gestureGate.acceptFrame(sampleGrid(converted), pendingFrame.timestampMillis)
                    // No consumer needs a bitmap, so the I420 copy is released right away.
                    if (!pendingFrame.probeGestureFrame && !shouldDeliverSample &&
                        pendingFrame.oneShotFrameConsumer == null
                    ) {
                        converted.release()
                    } else {
                        // Cleared once the buffer goes to the converter, so the catch block does
                        // not release it a second time.
                        i420 = null
                        // The largest requester decides the size. A frame carrying a one-shot
                        // consumer is converted at 1280 even if it is also a sample. A sample
                        // alone is converted at 640, and a gesture probe alone at 320.
                        val maxDimension = when {
                            pendingFrame.oneShotFrameConsumer != null -> 1280
                            shouldDeliverSample -> 640
                            else -> 320
                        }
                        val bitmap = I420FrameConverter.toBitmap(converted, pendingFrame.rotation, maxDimension)
                        dispatchFrame(bitmap, pendingFrame, shouldDeliverSample)
                        synchronized(lock) {
                            if (!firstFrameSeen) {
                                firstFrameSeen = true
                                AppLogger.logger.info("LiveKitFramePump: 首帧已推入观察会话")
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logger.error("LiveKitFramePump: 帧转换失败，丢弃该帧", emptyArray(), e)
                    i420?.release()
                } finally {
                    // Balances the retain in handleFrame on every path, including the generation
                    // mismatch handled above.
                    pendingFrame.buffer.release()
                }
            }
        }
    }

    private data class PendingFrame(
        val buffer: VideoFrame.Buffer,
        val rotation: Int,
        val timestampMillis: Long,
        val generation: Long,
        val probeGestureFrame: Boolean,
        val deliverStandardFrame: Boolean,
        val oneShotFrameConsumer: ((Bitmap, Long) -> Unit)?
    )

    /**
     * Picks 12 rows and 16 columns spread evenly from edge to edge. For a 640x480 frame, row 11
     * maps to y 479 and column 15 maps to x 639. The index uses strideY because rows can be
     * padded, and absolute get leaves the buffer position unchanged.
     */
    private fun sampleGrid(buffer: VideoFrame.I420Buffer): ByteArray {
        val sampleGrid = ByteArray(12 * 16)
        val y = buffer.dataY
        var offset = 0
        for (row in 0 until 12) {
            val sy = row * (buffer.height - 1) / 11
            for (col in 0 until 16) {
                val sx = col * (buffer.width - 1) / 15
                sampleGrid[offset++] = y.get(sy * buffer.strideY + sx)
            }
        }
        return sampleGrid
    }

    private fun handleFrame(frame: VideoFrame, frameGeneration: Long) {
        val receivedAt = clock()
        val gestureOn = gestureActiveProvider()
        val gateRequiresSample = gateSink != null && gateEnabled()
        val pendingConsumerActive = synchronized(lock) {
            pendingConsumer != null
        }
        // Returns cheaply before taking the generation lock when no consumer wants frames.
        if (!gestureOn && !gateRequiresSample && !pendingConsumerActive) return

        val scheduling = synchronized(lock) {
            // synchronized is inline, so this return leaves handleFrame entirely.
            if (frameGeneration != generation) return

            // While gestures are active, a probe is sent at most every 3000 ms. If the last probe
            // was at 10000, a frame at 12999 is skipped and a frame at 13000 is probed.
            val probeGestureFrame = gestureOn && run {
                val last = lastGestureTime
                last == Long.MIN_VALUE || receivedAt - last >= 3_000L
            }
            val effectiveGateIntervalMs = synchronized(gestureGate) {
                // gestureGate is locked while `lock` is held. Frames received up to cooldownUntil
                // are sampled every 250 ms, others every 750 ms.
                if (receivedAt <= gestureGate.cooldownUntil) 250L else 750L
            }
            val deliverStandardFrame = gateRequiresSample && run {
                val last = lastSampleTime
                last == Long.MIN_VALUE || receivedAt - last >= effectiveGateIntervalMs
            }
            val consumer = pendingConsumer

            if (!probeGestureFrame && !deliverStandardFrame && consumer == null) return
            // The timestamps advance before the enqueue, so a frame dropped by a full channel
            // still counts toward its interval.
            if (probeGestureFrame) lastGestureTime = receivedAt
            if (deliverStandardFrame) lastSampleTime = receivedAt
            Triple(probeGestureFrame, deliverStandardFrame, consumer)
        }
        val (probeGestureFrame, deliverStandardFrame, consumer) = scheduling

        // Retained so the buffer outlives the capture callback; the consumer loop, or the failure
        // branch below, releases it exactly once.
        frame.buffer.retain()
        val pendingFrame = PendingFrame(
            buffer = frame.buffer,
            rotation = frame.rotation,
            timestampMillis = receivedAt,
            generation = frameGeneration,
            probeGestureFrame = probeGestureFrame,
            deliverStandardFrame = deliverStandardFrame,
            oneShotFrameConsumer = consumer
        )
        // Fails when a frame is already queued or the channel is closed.
        val enqueueResult = frameChannel.trySend(pendingFrame)
        if (enqueueResult.isFailure) {
            pendingFrame.buffer.release()
        } else if (pendingFrame.oneShotFrameConsumer != null) {
            synchronized(lock) {
                // Cleared only if it is still the same consumer, so a newer captureNextFrame
                // request made meanwhile survives. After a failed send, the consumer stays pending
                // for a later frame.
                if (pendingConsumer === pendingFrame.oneShotFrameConsumer) {
                    pendingConsumer = null
                }
            }
        }
    }

    /**
     * A second start is ignored until stop clears track.
     */
    fun start(newTrack: VideoTrack, newSink: PumpFrameSink, newGeneration: Long) {
        if (track != null) {
            AppLogger.logger.warn("LiveKitFramePump: 帧泵已在运行，忽略重复 start")
            return
        }

        synchronized(lock) {
            generation = newGeneration
            track = newTrack
            currentSink = newSink
            lastGestureTime = Long.MIN_VALUE
            lastSampleTime = Long.MIN_VALUE
            firstFrameSeen = false
        }
        synchronized(gestureGate) {
            gestureGate.previousFrame = null
            gestureGate.cooldownUntil = Long.MIN_VALUE
        }
        // The closure captures newGeneration, so after stop bumps the generation, frames from this
        // sink are rejected.
        videoSink = VideoSink { frame: VideoFrame -> handleFrame(frame, newGeneration) }
        synchronized(rtcHelper.lock) {
            rtcHelper.pendingTarget = newTrack
            rtcHelper.pendingSink = newSink
            // The removal is stored here so stop can queue it without keeping its own reference to
            // the sink.
            rtcHelper.pendingCallback = { newTrack.removeRenderer(newSink) }
            rtcHelper.enqueueLocked({ newTrack.addRenderer(newSink) }, null)
        }
        AppLogger.logger.info(
            "LiveKitFramePump: 帧泵已启动, generation=$newGeneration, track=${newTrack.sid}"
        )
    }

    fun stop() {
        // The track and sink are read before the lock clears them, because the detach step below
        // depends on them.
        val prevTrack = track

        val prevSink = currentSink

        if (prevTrack != null) AppLogger.logger.info("LiveKitFramePump: 帧泵停止")

        synchronized(lock) {
            generation++
            track = null
            currentSink = null
            lastGestureTime = Long.MIN_VALUE
            lastSampleTime = Long.MIN_VALUE
            pendingConsumer = null
            firstFrameSeen = false
        }
        synchronized(gestureGate) {
            gestureGate.previousFrame = null
            gestureGate.cooldownUntil = Long.MIN_VALUE
        }

        // Run the renderer removal registered when the pump was started.
        if (prevTrack != null && prevSink != null) {
            synchronized(rtcHelper.lock) {
                val pendingDetach = rtcHelper.pendingCallback
                rtcHelper.pendingCallback = null
                rtcHelper.pendingTarget = null
                rtcHelper.pendingSink = null
                if (pendingDetach != null) {
                    rtcHelper.enqueueLocked(pendingDetach, null)
                }
            }
        }
    }

    fun release() {
        // stop runs first, so frames still queued fail the generation check and are released as
        // the loop drains.
        stop()
        frameChannel.close()
        AppLogger.logger.info("LiveKitFramePump: Channel 已关闭")
    }

    fun captureNextFrame(consumer: (Bitmap, Long) -> Unit) {
        synchronized(lock) {
            // Replaces any earlier unsent request. The consumer receives the next frame that
            // passes scheduling, at up to 1280 pixels.
            pendingConsumer = consumer
        }
    }

    private fun dispatchFrame(
        sourceBitmap: Bitmap,
        pendingFrame: PendingFrame,
        shouldDeliverSample: Boolean
    ) {
        // Each target owns the bitmap it receives. The first target gets the source bitmap and
        // later targets get immutable copies, so the order of additions decides who gets the
        // original.
        val targets = buildList<(Bitmap, Long) -> Unit> {
            if (pendingFrame.probeGestureFrame) {
                add(alwaysSink)
                optionalSink?.takeIf { optionalSinkEnabled() }?.let(::add)
            }
            if (shouldDeliverSample) {
                gateSink?.takeIf { gateEnabled() }?.let(::add)
            }
            pendingFrame.oneShotFrameConsumer?.let(::add)
        }
        // This can happen if the enable flags turn off between scheduling and dispatch.
        if (targets.isEmpty()) {
            sourceBitmap.recycle()
            return
        }

        val outputs = targets.mapIndexed { index: Int, _: (Bitmap, Long) -> Unit ->
            when {
                index == 0 -> sourceBitmap
                else -> sourceBitmap.copy(sourceBitmap.config ?: Bitmap.Config.ARGB_8888, false)
            }
        }
        for ((sink, output) in targets.zip(outputs)) {
            try {
                sink(output, pendingFrame.timestampMillis)
            } catch (e: Exception) {
                // Recycled here only if the failing sink has not already done so; the other sinks
                // still run.
                if (!output.isRecycled) output.recycle()
                AppLogger.logger.error("LiveKitFramePump: 帧消费者处理失败", emptyArray(), e)
            }
        }
    }

    companion object {
        // Entry for the Java sinks: frames tagged with the generation they were created for.
        @JvmStatic
        fun onFrame(pump: LiveKitFramePump, frame: VideoFrame, frameGeneration: Long) {
            pump.handleFrame(frame, frameGeneration)
        }
    }
}
