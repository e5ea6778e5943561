// Stand-in for io.livekit.android.audio.AudioBufferCallback (livekit-android): receives the local
// microphone's PCM buffers before they are sent. The stand-in's microphone gives silence.
package io.livekit.android.audio

import java.nio.ByteBuffer

fun interface AudioBufferCallback {
    /**
     * [audioFormat] is an android.media.AudioFormat encoding (2 = PCM 16 bit); returns the capture
     * time to use.
     */
    fun onBuffer(
        buffer: ByteBuffer,
        audioFormat: Int,
        channelCount: Int,
        sampleRate: Int,
        bytesRead: Int,
        captureTimeNs: Long,
    ): Long
}
