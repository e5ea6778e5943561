/*
 * Frees a run's projection output; run from finishStartup on every exit, so failures are logged
 * rather than thrown.
 */
package cn.fendemex.app.screens.study.paper

import logging.AppLogger

/** Unpublish + dispose the live projection track (fallback to bare capturer). */
internal fun trackTeardown(run: PaperSession, session: PaperBoardSession) {
    // Separate runCatching blocks mean a failed unpublish still lets dispose run.
    run.videoTrack?.let { track ->
        runCatching { session.rtcSession.room.localParticipant.unpublishTrack(track, true) }
            .onFailure { AppLogger.logger.warn("Paper unpublish failed", emptyArray<Any>(), it) }
        runCatching { track.dispose() }.onFailure { AppLogger.logger.warn("Paper dispose failed", emptyArray<Any>(), it) }
    } ?: run.capturer.dispose()
}
