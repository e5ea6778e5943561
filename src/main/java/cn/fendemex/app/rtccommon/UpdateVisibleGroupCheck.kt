/*
 * Suspends the caller, re-scanning remote participants until one whose metadata gives this groupId
 * has a subscribed video publication, waiting 50 ms between scans.
 */
package cn.fendemex.app.rtccommon

import cn.fendemex.app.ui.study.StudyRoomRtcMetaLookup
import com.google.android.gms.internal.mlkit_vision_common.e6_2
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import kotlinx.coroutines.delay

// Polls until a remote participant of the given group has a subscribed video track
internal suspend fun CallViewModel.updateVisibleGroupCheck(groupId: Int) {
    // Only a match exits; updateVisibleGroup bounds it with a 1500 ms timeout, which cancels it at
    // the delay.
    while (true) {
        val participants = room.remoteParticipants.values
        val hasTrackInGroup = participants.any { participant ->
            val info = StudyRoomRtcMetaLookup.findMetaData(participant.metadata) ?: return@any false
            val targetGroupId = info.groupId ?: return@any false
            if (targetGroupId != groupId) return@any false

            val videoPublications = participant.trackPublications.values
                .filterIsInstance<RemoteTrackPublication>()
            videoPublications.any { publication ->
                publication.kind == Track.Kind.VIDEO && publication.subscribed && !e6_2.a(publication.name)
            }
        }
        if (hasTrackInGroup) {
            return
        }
        delay(50L)
    }
}
