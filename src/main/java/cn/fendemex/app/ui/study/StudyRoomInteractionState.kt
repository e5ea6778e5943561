package cn.fendemex.app.ui.study

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.work.impl.model.l_2
import cn.fendemex.app.rtc.model.MetaDataModel

class StudyRoomInteractionState(
    val isExperienceClass: Boolean,
    val isStudent: Boolean,
    val isMentor: Boolean,
    initialPageMode: String,
) {
    var pageMode by mutableStateOf(initialPageMode)
        private set

    // 游客模式禁用发送交互事件
    fun canInteract(pageId: String? = null): Boolean = !isExperienceClass && !interactionLocked &&
        (isStudent || isMentor) &&
        (pageId == null || pageId == "class_group_user" || pageId == "class_teacher_video" || pageId == "class_whiteboard")

    private var previousPageMode by mutableStateOf(initialPageMode)

    var videoEnabled by mutableStateOf(false)
    var interactionLocked by mutableStateOf(false)
    var panelOpen by mutableStateOf(false)
    var pendingUserId: Long? = null

    val voiceEnabled by mutableStateOf(false)
    val notifier = StudyRoomMetadataHolder()

    private val toggles = l_2(!isExperienceClass)
    val flows = StudyRoomToggleState()
    /**
     * Mentors get microphone, camera and single publishing. Students only get host assignment.
     */
    val permissions = StudyRoomRoleControlState(
        canMicrophone = isMentor,
        canCamera = isMentor,
        canAssignHost = isStudent,
        canSinglePublishing = isMentor,
    )

    @Suppress("UNCHECKED_CAST")
    fun resetInteraction() {
        updatePanelOpen(false)
        (toggles.b as MutableState<Boolean>).value = false
        (toggles.c as MutableState<Boolean>).value = false
        flows.firstFlag.value = false
        flows.secondFlag.value = false
        changePageMode("class_group_user")
    }

    fun requestPage(pageId: String) {
        // While locked, only class_courseware can be opened.
        if (interactionLocked && pageId != "class_courseware") return
        changePageMode(pageId)
    }

    fun changePageMode(pageId: String): Boolean {
        // An unchanged page returns false and keeps previousPageMode pointing at the last
        // different page.
        if (pageId == pageMode) return false
        previousPageMode = pageMode
        pageMode = pageId
        return true
    }

    fun updatePanelOpen(open: Boolean) {
        panelOpen = open
    }

    fun buildControlItems(
        sender: MetaDataModel?,
        senderId: Int?,
        enabled: Boolean,
        interruptRequestPending: Boolean,
    ): List<StudyRoomControlItem> {
        // Enabling while an interrupt request is pending yields only the notice.
        if (enabled && interruptRequestPending) {
            return listOf(StudyRoomControlItem.ShowNotice(StudyRoomNotice.ONE_TO_ONE_ACTIVE))
        }
        val target = sender ?: return emptyList()
        // Without both a sender and a senderId there is nothing to act on.
        if (senderId == null) return emptyList()
        // The user's own id toggles the local microphone. Only a mentor may command someone else.
        return if (target.userId == senderId) {
            listOf(StudyRoomControlItem.SetMicrophoneEnabled(enabled))
        } else if (isMentor) {
            listOf(StudyRoomControlItem.SendCommand(SetPublishing(senderId, target.userId, target, enabled)))
        } else {
            emptyList()
        }
    }

    fun buildPanelItems(
        sender: MetaDataModel?,
        senderId: Int?,
        enabled: Boolean,
        interruptRequestPending: Boolean,
    ): List<StudyRoomControlItem> {
        if (enabled && interruptRequestPending) {
            return listOf(StudyRoomControlItem.ShowNotice(StudyRoomNotice.ONE_TO_ONE_ACTIVE))
        }
        val target = sender ?: return emptyList()
        if (senderId == null) return emptyList()
        // For the user's own id: experience classes turn on the microphone without video, others
        // publish video with the microphone off. Disabling yields NoOp.
        return if (target.userId == senderId) {
            if (enabled) {
                listOf(
                    StudyRoomControlEffect.PublishLocalStream(
                        publishVideo = !isExperienceClass,
                        enableMicrophone = isExperienceClass,
                    ),
                )
            } else {
                listOf(StudyRoomControlEffect.NoOp)
            }
        } else if (isMentor) {
            // Only a mentor may change another user's audio. Everyone else gets an empty list.
            listOf(StudyRoomControlItem.SendCommand(SetAudioEnabled(senderId, target.userId, target, enabled)))
        } else {
            emptyList()
        }
    }

    companion object
}
