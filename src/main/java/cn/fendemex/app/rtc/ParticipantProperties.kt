package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import kotlin.jvm.internal.PropertyReference0Impl

/** [Participant.videoTrackPublications] 的属性引用。 */
internal class VideoTrackPublicationsProperty(
    receiver: Any?,
) : PropertyReference0Impl(
        receiver,
        Participant::class.java,
        "videoTrackPublications",
        "getVideoTrackPublications()Ljava/util/List;",
        0,
    ) {
    override fun get(): Any? = (receiver as Participant).videoTrackPublications
}

/** [Participant.audioTrackPublications] 的属性引用。 */
internal class AudioTrackPublicationsProperty(
    receiver: Any?,
) : PropertyReference0Impl(
        receiver,
        Participant::class.java,
        "audioTrackPublications",
        "getAudioTrackPublications()Ljava/util/List;",
        0,
    ) {
    override fun get(): Any? = (receiver as Participant).audioTrackPublications
}

/** [Participant.metadata] 的属性引用。 */
internal class ParticipantMetadataTextProperty(
    receiver: Any?,
) : PropertyReference0Impl(
        receiver,
        Participant::class.java,
        "metadata",
        "getMetadata()Ljava/lang/String;",
        0,
    ) {
    override fun get(): Any? = (receiver as Participant).metadata
}

/** [Participant.isSpeaking] 的属性引用。 */
internal class ParticipantSpeakingProperty(
    receiver: Any?,
) : PropertyReference0Impl(
        receiver,
        Participant::class.java,
        "isSpeaking",
        "isSpeaking()Z",
        0,
    ) {
    override fun get(): Any? = (receiver as Participant).isSpeaking
}
