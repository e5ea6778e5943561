// Stand-in for io.livekit.android.LiveKit and its option types RoomOptions, ConnectOptions,
// LiveKitOverrides and AudioOptions (livekit-android). Rooms made here talk to the in-process
// server (room/InProcessRtcServer) instead of a LiveKit server.
package io.livekit.android

import android.content.Context
import io.livekit.android.e2ee.E2EEOptions
import io.livekit.android.room.Room

object LiveKit {
    fun create(
        appContext: Context,
        options: RoomOptions = RoomOptions(),
        overrides: LiveKitOverrides = LiveKitOverrides(),
    ): Room = Room(appContext, options)
}

data class RoomOptions(
    val adaptiveStream: Boolean = false,
    val dynacast: Boolean = false,
    val e2eeOptions: E2EEOptions? = null,
)

data class ConnectOptions(
    /** Subscribe to every track published in the room as it comes; else the app subscribes itself. */
    val autoSubscribe: Boolean = true,
)

data class LiveKitOverrides(
    val audioOptions: AudioOptions? = null,
)

/** The stand-in has no WebRTC audio device module; a customizer given here is not called. */
data class AudioOptions(
    val javaAudioDeviceModuleCustomizer: Any? = null,
)
