/*
 * Holds what the study-room UI shows for one participant: identity, display name, avatar and
 * metadata, whether they are local or speaking, and the published and muted state of their video
 * and audio.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

internal data class StudyRoomParticipantUiModel(
    val key: String,
    val identity: String?,
    val displayName: String?,
    val avatar: String?,
    val metadata: MetaDataModel?,
    val isLocal: Boolean,
    val isSpeaking: Boolean,
    val hasVideo: Boolean,
    val videoPublished: Boolean,
    val videoMuted: Boolean,
    val audioPublished: Boolean,
    val audioMuted: Boolean
)
