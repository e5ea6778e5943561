/*
 * Publishes the paper projection track within 15 seconds, then runs the capture loop until it
 * ends, fails or is cancelled. The epoch check lets a superseded startup bail out. The
 * `session.session === run` checks stop a stale run from touching shared state. Every exit goes
 * through finishStartup, which stops the run and tears its track down.
 */
package cn.fendemex.app.screens.study.paper

import android.util.Log
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import java.util.concurrent.CancellationException

internal suspend fun startupCoroutine(
    epoch: Long,
    session: PaperBoardSession, run: PaperSession,
) {
    try {
        withTimeout(15000L) { session.publishPaperTrack(run) }
        Log.i("StudyPaperBoard", "trackPublished generation=$epoch")
        currentCoroutineContext().ensureActive()
        // A newer startup has bumped startCount; returning still runs the finally teardown for
        // this run.
        if (session.startCount != epoch) return
        session.modeState.F(PaperBoardStatus.ALIGNING, true)
        session.onStop(run.frameListener)
        session.refreshTiles()
        coroutineScope { runCaptureLoop(this, run, session) }
    } catch (timeout: TimeoutCancellationException) {
        Log.w("StudyPaperBoard", "startupTimedOut generation=$epoch")
        if (session.session === run) session.modeState.F(PaperBoardStatus.ERROR, false)
    } catch (cancellation: CancellationException) {
        // Rethrown so cancellation propagates instead of being logged as a failure; the timeout
        // subclass is caught above.
        throw cancellation
    } catch (error: Exception) {
        Log.e("StudyPaperBoard", "startOrProcessFailed generation=$epoch", error)
        AppLogger.logger.error("Paper projection failed", emptyArray<Any>(), error)
        if (session.session === run) session.modeState.F(PaperBoardStatus.ERROR, false)
    } finally {
        // Teardown runs on every exit path, including cancellation.
        finishStartup(session, run)
    }
}

private suspend fun finishStartup(session: PaperBoardSession, run: PaperSession) {
    run.stop()
    if (session.session === run) {
        session.onStop(null)
        session.session = null
        session.modeState.F(session.modeState.r(), false)
    }
    // NonCancellable lets unpublish and dispose finish even when this coroutine was cancelled.
    withContext(NonCancellable + Dispatchers.Default) {
        trackTeardown(run, session)
    }
    session.refreshTiles()
}
