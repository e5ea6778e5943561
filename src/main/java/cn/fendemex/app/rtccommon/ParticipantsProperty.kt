/*
 * Property reference whose get casts the bound receiver to Room and returns remoteParticipants.
 * The descriptor names getRemoteParticipants, which returns a java.util.Map.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.Room
import kotlin.jvm.internal.PropertyReference0Impl

/** [Room.remoteParticipants] 的属性引用。 */
internal class ParticipantsProperty(
    receiver: Any?,
) : PropertyReference0Impl(
        receiver,
        Room::class.java,
        "remoteParticipants",
        "getRemoteParticipants()Ljava/util/Map;",
        0,
    ) {
    override fun get(): Any? = (receiver as Room).remoteParticipants
}
