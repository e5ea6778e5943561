package cn.fendemex.app.ui.study

/**
 * Which controls a video card shows. The cards read the show* names; each is the permission in the
 * same position: ask aloud shows the call button, group questions the audio control, inviting a
 * related hand the video control, and the two invites the local mirror and HD controls.
 */
data class StudyRoomVideoControlState(
    val canQuestionAloud: Boolean,
    val canQuestionGroup: Boolean,
    val canInviteRelatedHand: Boolean,
    val canInviteToGroup: Boolean,
    val canInviteToHand: Boolean,
) {
    val showCallUser: Boolean get() = canQuestionAloud
    val showAudioControl: Boolean get() = canQuestionGroup
    val showVideoControl: Boolean get() = canInviteRelatedHand
    val showLocalMirrorControl: Boolean get() = canInviteToGroup
    val showLocalHighDefinitionControl: Boolean get() = canInviteToHand
}
