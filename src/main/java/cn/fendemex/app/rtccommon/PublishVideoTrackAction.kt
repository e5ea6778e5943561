/*
 * Gets or creates the local participant's default video track and starts it and its capture. It
 * then publishes the track, giving a VideoPublishListener the success and failure callbacks.
 */
package cn.fendemex.app.rtccommon

import logging.AppLogger

/** 创建并发布本地默认视频轨道，失败时记录日志。 */
internal class PublishVideoTrackAction(
    val viewModel: CallViewModel,
    val success: () -> Unit,
    val failure: () -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            AppLogger.logger.info("[RTC] publishVideoTrack-开始")
            val localParticipant = viewModel.room.localParticipant
            val videoTrack = localParticipant.getOrCreateDefaultVideoTrack()
            AppLogger.logger.debug("[RTC] videoTrack-发布视频轨道")
            // Both start and startCapture run before publishVideoTrack, so the track is already
            // capturing when it is published.
            videoTrack.start()
            videoTrack.startCapture()
            // This method never calls success itself; it only hands it to the listener. failure is
            // called directly only from the catch block.
            localParticipant.publishVideoTrack(
                videoTrack,
                listener = VideoPublishListener(localParticipant, success, failure),
            )
        } catch (e: Exception) {
            // If a step before publishing throws, the error is logged and failure runs.
            AppLogger.logger.error("[RTC] publishVideoTrack-失败", emptyArray(), e)
            failure()
        }
    }
}
