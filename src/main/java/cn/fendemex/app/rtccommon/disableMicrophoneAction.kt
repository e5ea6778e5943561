/*
 * Forwards the microphone-disable action to CallViewModel.disableMicrophoneLocked, passing this
 * view model.
 */
package cn.fendemex.app.rtccommon

internal suspend fun CallViewModel.disableMicrophoneAction() {
  CallViewModel.disableMicrophoneLocked(this)
}
