/*
 * Holds serializable per-room feature switches and an optional password; any field missing from
 * decoded input takes the default shown.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class RtcConfig(
    val enableRecording: Boolean = false,
    val enableScreenSharing: Boolean = true,
    val enableMultiSpeaker: Boolean = true,
    val requirePassword: Boolean = false,
    val password: String? = null
)
