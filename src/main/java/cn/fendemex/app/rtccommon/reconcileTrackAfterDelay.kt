/*
 * After a 500 ms wait, finds the publication again by sid and reconciles its subscription. A null
 * sid, or a publication removed in the meantime, makes it return without doing anything.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import kotlinx.coroutines.delay

internal suspend fun CallViewModel.reconcileTrackAfterDelay(
  participant: RemoteParticipant,
  trackSid: String?,
) {
  delay(500)
  val targetSid = trackSid ?: return
  val publication = participant.trackPublications.values
    .filterIsInstance<RemoteTrackPublication>()
    .find { it.sid == targetSid } ?: return
  reconcilePublicationSubscription(participant, publication, true, true)
}
