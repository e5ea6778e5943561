package cn.fendemex.app.ui.study

import androidx.compose.runtime.State
import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.ImMarker
import chat.StudyRoomChatMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

// Advances to the next group every intervalMillis while the group-user page is shown.
private suspend fun autoTurnLoop(
    intervalMillis: Long,
    enabled: Boolean,
    groupCount: Int,
    currentPageMode: String,
    oneToOneActive: Boolean,
    latestOnAdvance: State<suspend () -> Unit>,
) {
    // A non-positive interval throws IllegalArgumentException, so the loop never runs without
    // suspending.
    require(intervalMillis > 0) { "intervalMillis must be greater than zero" }
    if (!enabled || groupCount <= 1 || currentPageMode != "class_group_user" || oneToOneActive) {
        return
    }
    while (
        enabled &&
        groupCount > 1 &&
        currentPageMode == "class_group_user" &&
        !oneToOneActive
    ) {
        // Parameters cannot change within this call, so only cancellation, seen at delay, ends the
        // loop.
        delay(intervalMillis)
        if (enabled && groupCount > 1 && currentPageMode == "class_group_user" && !oneToOneActive) {
            // Reading value on each tick runs the latest callback, not the one present at launch.
            latestOnAdvance.value()
        } else {
            return
        }
    }
}

// Collects IM and additional messages and hands the study room commands to the current handler.
private suspend fun collectStudyRoomCommands(
    classroomId: Int?,
    currentUserId: Int?,
    manager: ImMarker,
    additionalMessages: Flow<StudyRoomChatMessage>,
    currentHandler: State<suspend (StudyRoomCommand, StudyRoomChatMessage) -> Unit>,
) {
    if (classroomId == null || currentUserId == null) return
    // Any other ImMarker throws ClassCastException. Both flows are collected concurrently, their
    // messages interleaved.
    merge((manager as AndroidIMManager).mainLazy.value, additionalMessages)
        .collect(
            StudyRoomCommandCollector(
                org.bouncycastle.jcajce.util.a(11),
                currentUserId,
                classroomId,
                StudyRoomCommandCallback(1),
                { command, message -> currentHandler.value(command, message) },
            ),
        )
}
