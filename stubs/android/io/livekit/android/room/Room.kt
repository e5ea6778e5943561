// Stand-in for io.livekit.android.room.Room (livekit-android): one connection to a room. connect()
// joins the room named in the token on the in-process server (InProcessRtcServer), where the other
// Room objects of this process that joined the same room name are the remote participants.
package io.livekit.android.room

import android.content.Context
import io.livekit.android.ConnectOptions
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioHandler
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.e2ee.E2EEOptions
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.util.FlowObservable
import io.livekit.android.util.FlowProperties
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class Room internal constructor(context: Context, options: RoomOptions) : FlowObservable {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    private val appContext: Context = context.applicationContext ?: context
    private val properties = FlowProperties()
    private val stateFlow = properties.register("state", State.DISCONNECTED)
    private val remoteParticipantsFlow =
        properties.register<Map<String, RemoteParticipant>>("remoteParticipants", emptyMap())
    private val eventFlow = MutableSharedFlow<RoomEvent>(extraBufferCapacity = Int.MAX_VALUE)

    val state: State
        get() = stateFlow.value

    /** By identity, in joining order. */
    val remoteParticipants: Map<String, RemoteParticipant>
        get() = remoteParticipantsFlow.value

    /** The room name, once connected. */
    @Volatile
    var name: String? = null
        internal set

    val localParticipant: LocalParticipant = LocalParticipant(this, appContext)

    val events: EventListenable<RoomEvent> =
        object : EventListenable<RoomEvent> {
            override val events: SharedFlow<RoomEvent> = eventFlow.asSharedFlow()
        }

    val audioHandler: AudioHandler = AudioSwitchHandler(appContext)

    var e2eeOptions: E2EEOptions? = options.e2eeOptions

    /** No audio processing module runs in the stand-in. */
    val audioProcessorIsEnabled: Boolean
        get() = false

    @Volatile
    internal var videoTrackCaptureDefaults = LocalVideoTrackOptions()

    @Volatile
    internal var videoTrackPublishDefaults = VideoTrackPublishDefaults()

    @Volatile
    internal var autoSubscribe = true

    fun setVideoTrackCaptureDefaults(options: LocalVideoTrackOptions) {
        videoTrackCaptureDefaults = options
    }

    fun setVideoTrackPublishDefaults(options: VideoTrackPublishDefaults) {
        videoTrackPublishDefaults = options
    }

    /** Joins; throws (after a FailedToConnect event) when the url or token is refused. */
    suspend fun connect(url: String, token: String, options: ConnectOptions = ConnectOptions()) {
        InProcessRtcServer.connect(this, url, token, options)
    }

    /** Leaves the room: the local tracks are unpublished and stopped, the others see it leave. */
    fun disconnect() {
        InProcessRtcServer.disconnect(this)
    }

    /** Leaves and frees the local tracks; the room is not used again. */
    fun release() {
        disconnect()
        localParticipant.releaseTracks()
    }

    fun initVideoRenderer(viewRenderer: TextureViewRenderer) {
        viewRenderer.initialize()
    }

    internal fun updateState(state: State) {
        stateFlow.value = state
    }

    internal fun updateRemoteParticipants(participants: Map<String, RemoteParticipant>) {
        remoteParticipantsFlow.value = participants
    }

    internal fun emit(event: RoomEvent) {
        eventFlow.tryEmit(event)
    }

    override fun flowOf(propertyName: String): StateFlow<*>? = properties.flowOf(propertyName)
}
