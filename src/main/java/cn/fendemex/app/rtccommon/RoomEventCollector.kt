/*
 * Reacts to LiveKit room events by logging them and updating the call view model's connection
 * error, update counter, subscription records, watchdog, publishing and room volume. Connect and
 * reconnect reconcile remote subscriptions and start the subscription watchdog, while disconnect
 * cancels the watchdog and unsubscribes remote users. Track events either forget a publication's
 * subscription record or reconcile it again, and failed subscriptions are retried after a delay on
 * a background coroutine. Events without their own branch are only logged.
 */
package cn.fendemex.app.rtccommon

import androidx.lifecycle.viewModelScope
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.AppLogger

class RoomEventCollector(private val viewModel: CallViewModel) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        when (value) {
            is RoomEvent.FailedToConnect -> {
                AppLogger.logger.info("[RTC] RoomEvent.FailedToConnect：房间连接失败")
                // Stores the failure in the view model's connectionError value; this branch starts
                // no reconnect.
                viewModel.connectionError.value = value.error
            }


            is RoomEvent.Reconnecting -> {
                AppLogger.logger.info("[RTC] RoomEvent.Reconnecting：房间正在重连")
                // Reconnecting and Disconnected both bump this counter, and incrementAndGet keeps
                // concurrent bumps from being lost.
                viewModel.updateCounter.incrementAndGet()
            }

            is RoomEvent.Disconnected -> {
                AppLogger.logger.info("[RTC] RoomEvent.Disconnected：已经离开房间")
                viewModel.updateCounter.incrementAndGet()
                // The ?. call makes this a no-op when no watchdog job was started; it is stopped
                // before remote users are unsubscribed.
                viewModel.watchdogJob?.cancel()
                CallViewModel.unsubscribeAllRemoteUsers(viewModel)
            }

            is RoomEvent.Reconnected -> {
                viewModel.attachAudioBufferCallback()
                // The desired-subscription record is cleared before the full reconcile, so that
                // pass starts from an empty record rather than entries kept from before the drop.
                CallViewModel.clearDesiredRemoteSubscriptions(viewModel)
                viewModel.reconcileRemoteSubscriptions(desired = true)
                CallViewModel.startSubscriptionWatchdog(viewModel)
                AppLogger.logger.info("[RTC] RoomEvent.Connected-房间断线重连成功")
            }

            is RoomEvent.Connected -> {
                viewModel.reconcileRemoteSubscriptions(desired = true)
                CallViewModel.startSubscriptionWatchdog(viewModel)
                // Publishes when either flag is set; for example publishOnJoin=false and
                // enableAudio=true still calls publish(false, true).
                val shouldPublish = viewModel.publishOnJoin || viewModel.enableAudio
                AppLogger.logger.info("[RTC] RoomEvent.Connected-房间连接成功")
                if (shouldPublish) {
                    viewModel.publish(viewModel.publishOnJoin, viewModel.enableAudio)
                }

            }

            is RoomEvent.DataReceived -> {
                AppLogger.logger.debug("[RTC] data received")
            }

            is RoomEvent.ActiveSpeakersChanged -> {

            }

            is RoomEvent.ParticipantConnected -> {
                val participant = value.participant
                AppLogger.logger.info("[RTC] RoomEvent.ParticipantConnected-人员加入")
                CallViewModel.reconcileParticipantSubscription(viewModel, participant, desired = true)
                viewModel.changeRoomVolume(participant = participant)

            }
            is RoomEvent.ParticipantDisconnected -> {
                val participant = value.participant
                AppLogger.logger.info("[RTC] RoomEvent.ParticipantDisconnected-人员离开")
                // The leaving participant's records are dropped, then volume is recomputed with a
                // null participant.
                CallViewModel.forgetParticipantSubscriptions(viewModel, participant)
                viewModel.changeRoomVolume(participant = null)
            }

            is RoomEvent.TrackPublished -> {
                // Both casts must succeed, so events for local participants or local publications
                // are ignored; forceApply=false is passed, unlike the permission branch below.
                val participant = value.participant as? RemoteParticipant
                val publication = value.publication as? RemoteTrackPublication
                if (participant != null && publication != null) {
                    viewModel.reconcilePublicationSubscription(
                        participant = participant,
                        publication = publication,
                        desired = true,
                        forceApply = false,
                    )
                }
            }

            is RoomEvent.TrackUnpublished -> {
                val publication = value.publication as? RemoteTrackPublication
                if (publication != null) {
                    CallViewModel.forgetPublicationSubscription(viewModel, publication.sid)
                }
            }

            is RoomEvent.TrackSubscribed -> {
                val participant = value.participant
                AppLogger.logger.info("[RTC] RoomEvent.TrackSubscribed-订阅到远端音视频轨道成功")
                viewModel.changeRoomVolume(participant)
            }

            is RoomEvent.TrackSubscriptionFailed -> {
                val participant = value.participant
                val sid = value.sid
                AppLogger.logger.error("[RTC] 远端轨道订阅失败 sid=$sid，准备重新核对", emptyArray(), value.exception)
                // The failed sid is forgotten before the delayed reconcile is launched; running it
                // in viewModelScope on Dispatchers.Default lets emit return without waiting, and
                // the job ends if that scope is cancelled.
                CallViewModel.forgetPublicationSubscription(viewModel, sid)
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.reconcileTrackAfterDelay(participant, sid)
                }
            }

            is RoomEvent.TrackSubscriptionPermissionChanged -> {
                // Only a granted permission acts: the record is forgotten and the publication
                // reconciled with forceApply=true; a revoked permission changes nothing here.
                if (value.subscriptionAllowed) {
                    CallViewModel.forgetPublicationSubscription(viewModel, value.trackPublication.sid)
                    viewModel.reconcilePublicationSubscription(
                        participant = value.participant,
                        publication = value.trackPublication,
                        desired = true,
                        forceApply = true,
                    )
                }
            }

            is RoomEvent.TrackUnsubscribed -> {
                // The retry runs only when the cast to RemoteTrackPublication succeeds; otherwise
                // the event is dropped.
                val publication = value.publications as? RemoteTrackPublication
                if (publication != null) {
                    CallViewModel.retryUnexpectedUnsubscription(viewModel, value.participant, publication)
                }
            }

            is RoomEvent.TrackUnmuted -> {
                val participant = value.participant
                AppLogger.logger.info("[RTC] RoomEvent.TrackUnmuted-远端轨道取消静音")
                viewModel.changeRoomVolume(participant)
            }

            is RoomEvent.ParticipantMetadataChanged -> {
                // A non-remote participant returns from emit early, so it gets no reconcile or
                // volume change.
                val participant = value.participant as? RemoteParticipant ?: return
                // Only whether metadata is null or blank is logged, never its content.
                val isMetadataEmpty = participant.metadata.isNullOrBlank()
                AppLogger.logger.debug("远端参与者metadata变化，metadata为空: $isMetadataEmpty")
                CallViewModel.reconcileParticipantSubscription(viewModel, participant = participant, desired = true)
                viewModel.changeRoomVolume(participant)
            }

            is RoomEvent.ConnectionQualityChanged -> {
                AppLogger.logger.debug("ConnectionQualityChanged quality:${value.quality}")
            }

            else -> {
                // Unhandled event types are logged by simple class name only.
                AppLogger.logger.debug("[RTC] Room event: ${value::class.simpleName}")
            }
        }

    }
}
