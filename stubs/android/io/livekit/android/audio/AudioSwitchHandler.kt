// Stand-in for io.livekit.android.audio.AudioHandler and AudioSwitchHandler (livekit-android): the
// audio routing (speaker, earpiece, headset) of a room. The stand-in plays no remote audio, so the
// handler only records whether the room's audio session is running.
package io.livekit.android.audio

import android.content.Context

interface AudioHandler {
    fun start()

    fun stop()
}

class AudioSwitchHandler(private val context: Context) : AudioHandler {
    @Volatile
    private var active = false

    override fun start() {
        active = true
    }

    override fun stop() {
        active = false
    }
}
