/*
 * Forwards non-null error states to emitError, schedules a delayed subscription reconcile for each
 * newly published remote track, and connects to the room.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Because coroutineScope waits for its children, this call returns only after both collectors
 * finish or the scope is cancelled.
 */
internal suspend fun CallViewModel.runRoomSession() = coroutineScope {
  launch {
    errorState.collect { it?.let { emitError(it) } }
  }
  launch {
    room.events.events.collect { event ->
      when (event) {
        is RoomEvent.TrackPublished -> {
          val participant = event.participant
          val publication = event.publication
          if (participant is RemoteParticipant && publication is RemoteTrackPublication) {
            // Reconcile the new track's subscription once it has had a moment to settle
            launch {
              reconcileTrackAfterDelay(participant, publication.sid)
            }
          }
        }
        else -> {}
      }
    }
  }
  connectToRoom()
}
