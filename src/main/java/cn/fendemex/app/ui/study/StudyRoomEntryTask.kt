/*
 * Runs one attempt to put the user into a lesson's live room. It resets the entry state, starts
 * lesson sign-in in the background, creates the RTC room, and then requests a token with
 * serialized user metadata before it publishes the credentials. The shared StudyRoomEntryState
 * holds a submit counter that discards stale results and a retry count that adds a delay and stops
 * further attempts after three retries.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.StreakManager
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.RtcState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class StudyRoomEntryTask(
    private val classroomItem: ClassroomItem?,
    private val membershipReady: Boolean,
    private val entry: StudyRoomEntryState,
    private val appState: AppState,
    private val rtcState: RtcState,
    private val userClassInfo: UserClassVerbose?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val item = classroomItem ?: return
        // Nothing runs until membership is ready, and once three retries have been used the task
        // gives up.
        if (!membershipReady || entry.retryCount >= 3) return
        // The delay grows linearly: retry 1 waits 1 s and retry 2 waits 2 s.
        if (entry.retryCount > 0) delay(1000L * entry.retryCount)
        entry.credentials.value = null
        entry.passcode = null
        entry.waiting = true
        entry.confirmed = false
        // Each attempt bumps the shared counter, and the local copy lets later checks detect a
        // newer attempt.
        entry.submitCount = entry.submitCount + 1
        val submitCount = entry.submitCount
        // Sign-in runs in its own coroutine, so its result never holds up room creation.
        scope.launch { SignInLessonTask(item).invoke() }
        if (appState.isStudent) {
            StreakManager().checkIn()
        }
        val lessonId = item.lessonId
        val roomNumberResult = rtcState.createLessonRtcRoomAwait(lessonId)
        // A newer attempt has started meanwhile; drop this result
        if (submitCount != entry.submitCount) return
        roomNumberResult.exceptionOrNull()?.let { throwable ->
            val errorMessage = throwable.message ?: "lesson_room_create_failed"
            // When requestRetry declines another try, startEntry gets the exception message, or a
            // fixed key if the message is missing.
            if (!entry.requestRetry()) {
                entry.startEntry(errorMessage)
            }
            return
        }
        val roomNumber = roomNumberResult.getOrThrow()
        val currentUser = appState.currentUser
        val confirmedClassId = item.classId
        // Missing user fields fall back to id 0 and role 8, and the avatar prefers the class
        // record over the user's own.
        val metaData = MetaDataModel(
            roomType = 0,
            userId = currentUser?.id ?: 0,
            role = currentUser?.role ?: 8,
            userName = currentUser?.username ?: "\u672a\u77e5\u7528\u6237",
            groupId = userClassInfo?.groupId,
            teamId = userClassInfo?.teamId,
            avatar = userClassInfo?.avatar ?: currentUser?.avatar,
            classId = confirmedClassId,
            lessonId = lessonId,
            room = roomNumber,
        )
        val metaDataString = RtcManager().serializeMetadata(metaData)
        val tokenResult = rtcState.createRtcTokenAwait(roomNumber, metaDataString)
        if (submitCount != entry.submitCount) return
        tokenResult.fold(
            onSuccess = { response ->
                entry.credentials.value = StudyRoomCredentials(
                    room = roomNumber,
                    token = response.token,
                    url = "wss://${response.endpoint}",
                    metadata = metaData
                )
                entry.passcode = null
                entry.waiting = false
            },
            onFailure = { throwable ->
                val errorMessage = throwable.message ?: "rtc_token_create_failed"
                if (!entry.requestRetry()) {
                    entry.startEntry(errorMessage)
                }
            },
        )
    }
}
