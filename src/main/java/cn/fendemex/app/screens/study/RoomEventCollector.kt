/*
 * Suspending job that streams the LiveKit room's events into a StudyRoomEventHandler. The handler
 * is built from the shared entry state, whiteboard, command flow, RTC manager, scope and paper
 * session. Without a call view model, it only runs the entry state's confirmation step and
 * returns.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.study.StudyRoomEntryState
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import io.livekit.android.room.Room
import kotlinx.coroutines.CoroutineScope
import chat.StudyRoomChatMessage
import kotlinx.coroutines.flow.MutableSharedFlow

internal class RoomEventCollector(
    private val studyRoomEntry: StudyRoomEntryState,
    private val callViewModel: MutableState<CallViewModel?>,
    private val whiteboardController: WhiteboardController,
    private val rtcCommandMessages: MutableSharedFlow<StudyRoomChatMessage>,
    private val rtcManager: RtcManager,
    private val whiteboardScope: CoroutineScope,
    private val paperSession: PaperBoardSession?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val room = callViewModel.value
        // With no call yet, the job falls back to handleConfirmation and never collects events.
        if (room == null) {
            studyRoomEntry.handleConfirmation()
            return
        }
        // A room that is already connected marks entry confirmed up front, but only once
        // credentials are present.
        if (room.room.state == Room.State.CONNECTED) {
            if (studyRoomEntry.credentials.value != null) studyRoomEntry.confirmed = true
        }
        // collect suspends until the events flow completes or the calling coroutine is cancelled.
        room.room.events.events.collect(
            StudyRoomEventHandler(
                studyRoomEntry, whiteboardController, room,
                rtcCommandMessages, rtcManager, whiteboardScope, paperSession, callViewModel,
            ),
        )
    }
}
