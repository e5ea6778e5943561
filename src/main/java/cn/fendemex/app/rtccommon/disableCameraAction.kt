/*
 * Forwards the camera-disable action to CallViewModel.disableCameraLocked, passing this view
 * model.
 */
package cn.fendemex.app.rtccommon

internal suspend fun CallViewModel.disableCameraAction() {
  CallViewModel.disableCameraLocked(this)
}
