/*
 * Picks the in-progress one-on-one call from participant metadata and stores it in _cameraState.
 * It then sets each remote volume so only people on the same side of that call hear each other.
 * With no call, all volumes return to 1.0.
 */
package cn.fendemex.app.rtccommon

import cn.fendemex.app.ui.study.is1v1InProgress
import io.livekit.android.room.participant.Participant
import logging.AppLogger

internal suspend fun CallViewModel.applyRoomVolumeChange(changedParticipant: Participant? = null) {
  val participantCameraState =
    changedParticipant?.let { rtcManager.parseMetadata(it.metadata) }?.takeIf { it.is1v1InProgress }
  // Otherwise this is the first remote participant reporting a one-on-one in progress; null means
  // there is none.
  val resolvedCameraState =
    participantCameraState ?: room.remoteParticipants.values.firstNotNullOfOrNull { remote ->
      rtcManager.parseMetadata(remote.metadata)?.takeIf { it.is1v1InProgress }
    }

  if (resolvedCameraState != _cameraState.value) {
    _cameraState.value = resolvedCameraState
    AppLogger.i("当前是否正在进行1v1: ${resolvedCameraState != null}")
  }

  val currentCameraState = _cameraState.value
  if (currentCameraState != null) {
    room.remoteParticipants.values.forEach { participant ->
      val metadata = rtcManager.parseMetadata(participant.metadata)
      val participantUserId: Int? = metadata?.userId
      // Without a userId the side is unknown, so that participant's volume stays unchanged.
      if (participantUserId == null) {
        AppLogger.w("远端参与者 metadata 中 userId 为空，跳过音量设置")
        return@forEach
      }
      val myUserId: Int? = meta?.userId
      val activeCall = currentCameraState.takeIf { it.is1v1InProgress }

      val volume = if (activeCall != null && myUserId != null) {
        val isInvolved = setOf(activeCall.call1v1From, activeCall.call1v1To)
        val involvedStr = isInvolved.map { it.toString() }.toSet()
        val participantInvolved = involvedStr.contains(participantUserId.toString())
        val myInvolved = involvedStr.contains(myUserId.toString())

        if (participantInvolved == myInvolved) 1.0 else 0.0
      } else {
        1.0
      }

      // A failure for one participant is logged and the loop moves on.
      try {
        setParticipantVolume(participant, volume)
      } catch (e: Exception) {
        AppLogger.e("设置参与者音量失败", arrayOf<Any>(), e)
      }
    }

  } else {
    AppLogger.i("当前无有效1v1通话，还原所有远端参与者音量")
    room.remoteParticipants.values.forEach { participant ->
      try {
        setParticipantVolume(participant, 1.0)
      } catch (e: Exception) {
        AppLogger.e("还原参与者音量失败", arrayOf<Any>(), e)
      }
    }
  }
}
