/*
 * Turns on the microphone and then the camera, as two flags ask, and logs the start and any
 * failure. The catch covers both steps.
 */
package cn.fendemex.app.rtccommon

import logging.AppLogger

/** 按参数开启麦克风和相机，失败时记录日志。 */
internal class PublishAction(
    val openVideo: Boolean,
    val openMic: Boolean,
    val viewModel: CallViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            AppLogger.logger.info("[RTC] publish-开始 openVideo:$openVideo openMic:$openMic")
            // The microphone comes first, so if it throws, the camera step is skipped and the
            // exception is only logged, not rethrown.
            if (openMic) {
                CallViewModel.enableMicrophoneLocked(viewModel)
            }
            // When both flags are false, only the start log line is written.
            if (openVideo) {
                CallViewModel.enableCameraLocked(viewModel)
            }
        } catch (e: Exception) {
            AppLogger.logger.error("[RTC] publish-失败", emptyArray(), e)
        }
    }
}
