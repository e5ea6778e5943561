/*
 * Collects LiveKit room events for a study room and maps them onto entry state, the whiteboard and
 * the command stream. Connect and reconnect events confirm entry and request a whiteboard
 * snapshot, while a failed connection cleans up the call, detaches it from currentRoom and either
 * retries or restarts entry with the error. Data packets on the command topic are decoded into
 * CustomData, wrapped as received chat messages and pushed into commandFlow. Packets on the
 * whiteboard topic go to WhiteboardPayloadHandler in a coroutine on scope.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import chat.StudyRoomChatMessage
import cn.fendemex.app.im.model.CustomData
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.study.StudyRoomEffects
import cn.fendemex.app.ui.study.StudyRoomEntryState
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlin.time.Clock

internal class StudyRoomEventHandler(
    private val entryState: StudyRoomEntryState,
    private val whiteboardController: WhiteboardController,
    private val rtcRoom: CallViewModel,
    private val commandFlow: MutableSharedFlow<StudyRoomChatMessage>,
    private val rtcManager: RtcManager,
    private val scope: CoroutineScope,
    private val paperController: PaperBoardSession?,
    private val currentRoom: MutableState<CallViewModel?>,
) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        when (value) {
            is RoomEvent.Connected, is RoomEvent.Reconnected -> {
                // A connect or reconnect marks entry confirmed only while the entry's credentials
                // are held, and always requests a whiteboard snapshot.
                if (entryState.credentials.value != null) entryState.confirmed = true
                whiteboardController.requestSnapshot(true)
            }
            is RoomEvent.FailedToConnect -> {
                entryState.handleConfirmation()
                // Cleanup runs with the "leave" reason, and its callback closes the paper board
                // session only when one was supplied.
                rtcRoom.startRtcCleanup("leave") { paperController?.closeAndJoin() }
                // The identity check clears currentRoom only if it still points at this call, so a
                // room set in the meantime is left in place.
                if (currentRoom.value === rtcRoom) currentRoom.value = null
                val error = value.error.message ?: "rtc_connect_failed"
                entryState.handleConfirmation()
                // When requestRetry returns false, entry is restarted with the exception message,
                // or "rtc_connect_failed" when the error has no message.
                if (!entryState.requestRetry()) {
                    entryState.startEntry(error)
                }
            }
            is RoomEvent.Reconnecting, is RoomEvent.Disconnected -> entryState.handleConfirmation()
            is RoomEvent.DataReceived -> {
                if (value.topic == "fendemex.study.command") {
                    val text = value.data.decodeToString()
                    // Packets with no participant are attributed to "server".
                    val sender = value.participant?.identity?.value ?: "server"
                    // Any decode failure yields null, and the packet is then dropped at the
                    // tryEmit check.
                    val customData = runCatching { StudyRoomEffects.sharedHolder.decodeFromString(CustomData.serializer(), text) }.getOrNull()
                    // Timestamps are epoch seconds: a missing or non-numeric sent-at field falls
                    // back to the current time, e.g. 12_345 ms becomes 12.
                    val safeSerializedAtSeconds = customData?.data?.get("_fendemexSentAt")?.jsonPrimitive?.contentOrNull
                        ?.toLongOrNull() ?: (Clock.System.now().toEpochMilliseconds() / 1000)
                    val explicitCommandId = customData?.data?.get("_fendemexCommandId")?.jsonPrimitive?.contentOrNull
                    // Receivers starting with "c_" go to groupID and others to userID. Without a
                    // command id, sender "t1" at 12 s with action "open" gets the id
                    // "rtc-t1-12-open", so equal commands within one second share an id.
                    val messageData = customData?.let { data ->
                        StudyRoomChatMessage(
                            id = explicitCommandId
                                ?: "rtc-$sender-$safeSerializedAtSeconds-${data.action}",
                            conversationId = data.receiver,
                            sender = sender,
                            text = text,
                            timestamp = safeSerializedAtSeconds,
                            customData = data,
                            // A custom element (type 2), received and not sent by this user.
                            type = 2,
                            groupID = data.receiver.takeIf { r -> r.startsWith("c_") },
                            userID = data.receiver.takeIf { r -> !r.startsWith("c_") },
                            rawMessage = null,
                            isSelf = false,
                            senderName = null,
                            avatar = null,
                            status = 2,
                        )
                    }
                    // tryEmit never suspends; if the shared flow's buffer can't take the message
                    // it returns false and the message is lost.
                    if (messageData != null) commandFlow.tryEmit(messageData)
                } else if (value.topic == "fendemex.study.whiteboard") {
                    val payload = value.data.decodeToString()
                    val metadata = rtcManager.parseMetadata(value.participant?.metadata)
                    // Whiteboard handling is launched so that emit returns without waiting for it,
                    // with the sender's parsed metadata passed along.
                    scope.launch { WhiteboardPayloadHandler(whiteboardController, payload, metadata)() }
                }
            }
            else -> Unit
        }
    }
}
