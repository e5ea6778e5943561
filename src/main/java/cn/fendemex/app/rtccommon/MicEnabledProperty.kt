/*
 * Property reference whose get casts the bound receiver to LocalParticipant and reads
 * isMicrophoneEnabled. A receiver of any other type throws ClassCastException. The descriptor
 * marks the getter as returning boolean.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.participant.LocalParticipant
import kotlin.jvm.internal.PropertyReference0Impl

/** [LocalParticipant.isMicrophoneEnabled] 的属性引用。 */
internal class MicEnabledProperty(
    receiver: Any?,
) : PropertyReference0Impl(
        receiver,
        LocalParticipant::class.java,
        "isMicrophoneEnabled",
        "isMicrophoneEnabled()Z",
        0,
    ) {
    override fun get(): Any? = (receiver as LocalParticipant).isMicrophoneEnabled
}
