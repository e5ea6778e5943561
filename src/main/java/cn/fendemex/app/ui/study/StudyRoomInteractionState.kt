/*
 * Compose state for the study room screen: the page shown, the side panel, the display toggles and
 * the permissions that follow from the role flags fixed at construction. Page changes all pass
 * through changePageMode, which records the page being left so preferredMode can offer it.
 * buildControlItems and buildPanelItems turn a microphone or audio request into a list of effects
 * for the caller to run.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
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
    /**
     * Changes only through changePageMode, so previousPageMode stays in step with it.
     */
    var pageMode by mutableStateOf(initialPageMode)
        private set

    // 游客模式禁用发送交互事件
    fun canInteract(pageId: String? = null): Boolean = !isExperienceClass && !interactionLocked.value &&
        (isStudent || isMentor) &&
        (pageId == null || pageId == "class_group_user" || pageId == "class_teacher_video" || pageId == "class_whiteboard")

    /**
     * It starts equal to the initial page, so preferredMode matches pageMode until the first
     * change.
     */
    private var previousPageMode by mutableStateOf(initialPageMode)

    val videoEnabled = mutableStateOf(false)
    /**
     * While true, canInteract returns false and requestPage accepts only "class_courseware".
     */
    val interactionLocked = mutableStateOf(false)
    val panelOpen = mutableStateOf(false)
    /**
     * A plain var, not Compose state, so writing it triggers no recomposition.
     */
    var pendingUserId: Long? = null

    val voiceEnabled = mutableStateOf(false)
    val notifier = StudyRoomMetadataHolder()

    private val toggles = l_2(!isExperienceClass)
    val flows = StudyRoomToggleState()

    /** Group auto-play (toggles.b) and the courseware tab (toggles.c); resetInteraction turns both off. */
    val autoPlayGroups: MutableState<Boolean> get() = toggles.b
    val coursewareEnabled: MutableState<Boolean> get() = toggles.c
    /** Guests get no chat tab, as they may not send anything. */
    val chatEnabled: Boolean get() = !isExperienceClass
    /** Only mentors see every group, so only they page between groups. */
    val groupSwitchEnabled: Boolean get() = isMentor
    /** The page left last, offered first among the tabs. */
    val preferredMode: State<String> = derivedStateOf { previousPageMode }
    /** Header buttons: exit for everyone, the auto-play display toggle and the layout button for mentors. */
    val progressInfo = StudyRoomProgressInfo(status = true, progress = isMentor, enabled = isMentor)
    /**
     * A user built with both isStudent and isMentor true gets all four rights.
     */
    val permissions = StudyRoomRoleControlState(
        canMicrophone = isMentor,
        canCamera = isMentor,
        canAssignHost = isStudent,
        canSinglePublishing = isMentor,
    )

    @Suppress("UNCHECKED_CAST")
    fun resetInteraction() {
        setPanelOpen(false)
        (toggles.b as MutableState<Boolean>).value = false
        (toggles.c as MutableState<Boolean>).value = false
        flows.firstFlag.value = false
        flows.secondFlag.value = false
        changePageMode("class_group_user")
    }

    fun requestPage(pageId: String) {
        // Other page requests made while locked are ignored without any signal to the caller.
        if (interactionLocked.value && pageId != "class_courseware") return
        changePageMode(pageId)
    }

    /**
     * Returns false on the current page. For example, going from "class_whiteboard" to
     * "class_courseware" makes preferredMode "class_whiteboard".
     */
    fun changePageMode(pageId: String): Boolean {
        if (pageId == pageMode) return false
        previousPageMode = pageMode
        pageMode = pageId
        return true
    }

    fun setPanelOpen(open: Boolean) {
        panelOpen.value = open
    }

    /**
     * Checks run in order: an enabling request while an interrupt is pending yields the one-to-one
     * notice, and a missing sender or senderId yields nothing. If the sender's userId equals
     * senderId, the local microphone is toggled; otherwise mentors send SetPublishing and everyone
     * else gets nothing.
     */
    fun buildControlItems(
        sender: MetaDataModel?,
        senderId: Int?,
        enabled: Boolean,
        interruptRequestPending: Boolean,
    ): List<StudyRoomBase> {
        // Only enabling is blocked here, so a disable request with an interrupt pending still goes
        // through.
        if (enabled && interruptRequestPending) {
            return listOf(ShowNotice(StudyRoomNotice.ONE_TO_ONE_ACTIVE))
        }
        val target = sender ?: return emptyList()
        if (senderId == null) return emptyList()
        return if (target.userId == senderId) {
            listOf(SetMicrophoneEnabled(enabled))
        } else if (isMentor) {
            listOf(SendCommand(SetPublishing(senderId, target.userId, target, enabled)))
        } else {
            emptyList()
        }
    }

    /**
     * Follows the same order as buildControlItems for audio. A self request that enables publishes
     * the local stream with flags taken from isExperienceClass, and a mentor acting on another
     * user sends SetAudioEnabled.
     */
    fun buildPanelItems(
        sender: MetaDataModel?,
        senderId: Int?,
        enabled: Boolean,
        interruptRequestPending: Boolean,
    ): List<StudyRoomBase> {
        if (enabled && interruptRequestPending) {
            return listOf(ShowNotice(StudyRoomNotice.ONE_TO_ONE_ACTIVE))
        }
        val target = sender ?: return emptyList()
        if (senderId == null) return emptyList()
        return if (target.userId == senderId) {
            if (enabled) {
                listOf(
                    PublishLocalStreamAction(
                        !isExperienceClass,
                        isExperienceClass,
                    ),
                )
            } else {
                // A disabling self request gets a one-item list rather than an empty one.
                listOf(StudyRoomNoOpEffect)
            }
        } else if (isMentor) {
            listOf(SendCommand(SetAudioEnabled(senderId, target.userId, target, enabled)))
        } else {
            emptyList()
        }
    }

    companion object
}

/** Which header buttons show: [status] exit, [progress] display toggle, [enabled] layout. */
data class StudyRoomProgressInfo(
    val status: Boolean,
    val progress: Boolean,
    val enabled: Boolean,
)
