package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Carries out a host's capture request ([signal] from [sender]) on this device: "start" and "stop"
 * the paper session, "flip" the camera. The host is then answered with a "reply" carrying the
 * resulting status, active flag and track name.
 */
internal suspend fun onCaptureControl(
    signal: PaperCaptureControlSignal,
    session: PaperBoardSession,
    sender: String,
) {
    when (signal.op) {
        "start" -> session.start()
        "stop" -> session.stop()
        else -> session.rtcSession.flipCamera()
    }
    // A start is answered once it has left STARTING, or after 15 s with whatever state it has.
    withTimeoutOrNull(15_000L) {
        while (session.modeState.k() && session.modeState.r() == PaperBoardStatus.STARTING) {
            delay(100L)
        }
    }
    session.sendCaptureControl(
        PaperCaptureControlSignal(
            op = "reply",
            ownerId = session.localIdentity,
            requestId = signal.requestId,
            trackName = session.session?.sessionId.orEmpty(),
            status = session.modeState.r(),
            active = session.modeState.k(),
        ),
        sender,
    )
}
