/*
 * Sends a study-room command to one user over both IM and the RTC data channel, and reports
 * success if either channel accepted it. The RTC path reads the call view model's current value
 * each time it is invoked, so it uses whatever call is set at that moment.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState

import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.PlatformIMManagerFactory
import cn.fendemex.app.im.create
import cn.fendemex.app.im.model.CustomData
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomEffects

private class StudyRoomCommandSender(
    private val callViewModel: MutableState<CallViewModel?>,
) : suspend (Int, String, CustomData) -> Boolean {
    override suspend fun invoke(userId: Int, serviceId: String, data: CustomData): Boolean {
        // Any exception from creating, casting or sending through the IM manager becomes false, so
        // the RTC attempt still runs.
        val sentViaIm =
            runCatching {
                val imManager = PlatformIMManagerFactory.create() as AndroidIMManager
                imManager.sendMessage2(userId, serviceId, data)
            }.getOrDefault(false)

        // The command is also sent over the RTC data channel, whatever the IM result was
        val sentViaRtc =
            callViewModel.value?.sendReliableData(
                topic = "fendemex.study.command",
                payload = StudyRoomEffects.sharedHolder.encodeToString(CustomData.serializer(), data),
            ) ?: false

        // Either channel is enough: if IM fails and RTC returns true, the result is true; if there
        // is no call view model and IM fails, the result is false.
        return sentViaIm || sentViaRtc
    }
}

/** The IM-and-RTC transport handed to [cn.fendemex.app.ui.study.StudyRoomCommandSender]. */
internal fun studyRoomCommandTransport(callViewModel: MutableState<CallViewModel?>): suspend (Int, String, CustomData) -> Boolean =
    StudyRoomCommandSender(callViewModel)
