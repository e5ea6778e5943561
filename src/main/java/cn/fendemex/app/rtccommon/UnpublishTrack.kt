/*
 * Launches a coroutine on the view model's scope that unpublishes the given track from the room's
 * local participant, run inside runLocalMediaOperation.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.track.Track
import kotlinx.coroutines.launch

internal fun CallViewModel.unpublishTrack(track: Track) {
    scope.launch {
        runLocalMediaOperation {
            unpublishTrackOperation(this@unpublishTrack, track)
        }
    }
}

/** Unpublishes [track] from the local participant of [callViewModel]'s room. */
private fun unpublishTrackOperation(callViewModel: CallViewModel, track: Track) {
    callViewModel.room.localParticipant.unpublishTrack(track)
}
