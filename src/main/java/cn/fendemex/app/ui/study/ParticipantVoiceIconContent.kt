/*
 * Draws the voice-chat icon for one participant, tinted active when that participant's user id
 * matches either end of the room's one-to-one call, otherwise idle.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.rtc.model.MetaDataModel

@Composable
internal fun ParticipantVoiceIconContent(participantMetaData: MetaDataModel?, roomMetaData: MetaDataModel?, ) {
    // Missing participant or room metadata falls through to false.
    val isParticipant1v1 = participantMetaData?.let { it.userId.toString() }?.let { userId ->
        roomMetaData?.call1v1From == userId || roomMetaData?.call1v1To == userId
    } ?: false

    SvgIcon(
        "icon_voiceChat_1",
        if (isParticipant1v1) AppColors.VoiceChatActive else AppColors.VoiceChatIdle,
        16.dp,
        AppColors.IconBackground,
        8.dp,
    )
}
