/*
 * Serializable optional flags for which call controls to show; each defaults to false but may be
 * null.
 */
package cn.fendemex.app.rtccommon.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoButtonVisibility(
    val showCallUser: Boolean? = false,
    val showVideoControl: Boolean? = false,
    val showAudioControl: Boolean? = false,
    val showLocalMirrorControl: Boolean? = false,
    val showLocalHighDefinitionControl: Boolean? = false,
    val showLocalCameraFlipControl: Boolean? = false,
) {
    /**
     * An empty companion gives other code a target for companion extension functions.
     */
    companion object;
}
