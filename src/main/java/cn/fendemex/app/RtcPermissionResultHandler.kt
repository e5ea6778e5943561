/*
 * Handles the result of a multiple-permission request by reading it as a permission-to-granted
 * map. It shows a short toast when nothing was denied, or a long toast naming each denied
 * permission. In both cases it then runs and clears the activity's pending permissionCallback.
 */
package cn.fendemex.app

import android.Manifest
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import logging.AppLogger

class RtcPermissionResultHandler(val activity: MainActivity) : ActivityResultCallback<Any> {
    
    override fun onActivityResult(result: Any) {
        // The cast assumes the launcher's contract produces Map<String, Boolean>. Any other result
        // type throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val permissions = result as Map<String, Boolean>
        // Keeps the keys mapped to false. For example, {RECORD_AUDIO=true, CAMERA=false} gives
        // {CAMERA}.
        val denied = permissions.filterValues { !it }.keys
        if (denied.isEmpty()) {
            AppLogger.info("All RTC permissions granted")
            Toast.makeText(activity, Localization.translate("common.rtc_permission_granted"), Toast.LENGTH_SHORT).show()
        } else {
            AppLogger.warn("Some RTC permissions denied, count=${denied.size}")
            // Microphone and camera get fixed labels. Other permissions fall back to the last part
            // of their name.
            val deniedDescriptions = denied.map { permission ->
                when (permission) {
                    Manifest.permission.RECORD_AUDIO -> "麦克风"
                    Manifest.permission.CAMERA -> "相机"
                    else -> permission.substringAfterLast('.')
                }
            }
            // Denied labels are joined with '、'. For example, a denied camera and one other
            // permission give "相机、" followed by that permission's last name segment.
            Toast.makeText(
                activity,
                Localization.format(
                    "common.rtc_permission_denied_watch_only",
                    deniedDescriptions.joinToString("、")
                ),
                Toast.LENGTH_LONG
            ).show()
        }
        
        // 执行回调并清理
        activity.permissionCallback?.invoke()
        // The callback runs whether or not permissions were granted. Clearing it afterwards stops
        // a later result from invoking it again.
        activity.permissionCallback = null
    }
}
