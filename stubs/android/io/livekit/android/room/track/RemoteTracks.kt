// Stand-in for io.livekit.android.room.track.RemoteVideoTrack and RemoteAudioTrack
// (livekit-android): the subscribed copy of another participant's track. A RemoteVideoTrack gets
// the sender's frames directly (same process); a RemoteAudioTrack only keeps its playback volume,
// as the stand-in plays no audio.
package io.livekit.android.room.track

class RemoteVideoTrack internal constructor(
    name: String,
    internal val source: LocalVideoTrack,
) : VideoTrack(name)

class RemoteAudioTrack internal constructor(name: String) : AudioTrack(name) {
    @Volatile
    private var playbackVolume = 1.0

    fun setVolume(volume: Double) {
        playbackVolume = volume
    }
}
