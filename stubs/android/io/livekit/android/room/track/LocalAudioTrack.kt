// Stand-in for io.livekit.android.room.track.LocalAudioTrack (livekit-android): the microphone
// track. The stand-in microphone is a device that records silence: while the track is started it
// hands a 10 ms buffer of 48 kHz mono PCM16 zeros to the AudioBufferCallback every 10 ms.
package io.livekit.android.room.track

import android.media.AudioFormat
import android.util.Log
import io.livekit.android.audio.AudioBufferCallback
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class LocalAudioTrack internal constructor(name: String) : AudioTrack(name) {
    @Volatile
    private var callback: AudioBufferCallback? = null

    private var microphone: ScheduledExecutorService? = null

    fun setAudioBufferCallback(callback: AudioBufferCallback?) {
        this.callback = callback
    }

    @Synchronized
    override fun start() {
        if (microphone != null) return
        val buffer = ByteBuffer.allocateDirect(BYTES_PER_BUFFER)
        microphone =
            Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stand-in-microphone").apply { isDaemon = true } }
                .also { executor ->
                    executor.scheduleAtFixedRate({ record(buffer) }, 0, 10, TimeUnit.MILLISECONDS)
                }
    }

    @Synchronized
    override fun stop() {
        microphone?.shutdownNow()
        microphone = null
    }

    override fun dispose() {
        stop()
        callback = null
    }

    private fun record(buffer: ByteBuffer) {
        val target = callback ?: return
        buffer.clear()
        try {
            target.onBuffer(buffer, AudioFormat.ENCODING_PCM_16BIT, 1, SAMPLE_RATE, BYTES_PER_BUFFER, System.nanoTime())
        } catch (e: RuntimeException) {
            Log.e("LiveKitStandIn", "audio buffer callback threw", e)
        }
    }

    private companion object {
        const val SAMPLE_RATE = 48_000
        const val BYTES_PER_BUFFER = SAMPLE_RATE / 100 * 2
    }
}
