/*
 * Exposes a LiveKit participant's metadata through getValue and setValue, reading and writing the
 * participant's field directly on every call with no local copy.
 */
package cn.fendemex.app.rtc

import io.livekit.android.room.participant.Participant
import kotlin.reflect.KProperty

internal class ParticipantMetadataProperty(
    private val participant: Participant,
) {
    fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        return participant.metadata
    }

    fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        participant.metadata = value
    }
}
