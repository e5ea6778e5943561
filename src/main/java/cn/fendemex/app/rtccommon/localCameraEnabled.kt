/*
 * Returns a bound reference to isCameraEnabled, which is read afresh on each get() call.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.participant.LocalParticipant
import kotlin.reflect.KProperty0

internal fun localCameraEnabled(localParticipant: LocalParticipant): KProperty0<Boolean> {
  return localParticipant::isCameraEnabled
}
