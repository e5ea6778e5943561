/*
 * Routes an incoming action message to navigation state, using kind to pick between two
 * behaviours. Kind 0 handles home-screen messages: it opens VIP payment for a subscribed class, or
 * asks for permissions before continuing. Any other kind shows an upload-success toast and then
 * moves to the screen the message names. Both paths write the shared item and screen states, and
 * the screen change comes last.
 */
package cn.fendemex.app.ui

import android.Manifest
import androidx.compose.foundation.lazy.j
import androidx.compose.runtime.MutableState
import cn.fendemex.app.AndroidAppHooks
import cn.fendemex.app.AppRoute
import cn.fendemex.app.Localization
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.ClassroomItem

class ActionMessageHandler(
    val owner: ToastDisplay,
    val itemState: MutableState<Any?>,
    val screenState: MutableState<AppRoute?>,
    val kind: Int,
) : (ActionMessage) -> Unit {
    override fun invoke(message: ActionMessage) {
        when (kind) {
            // A subscribeClass message whose data is not a ClassVerbose does nothing, so neither
            // state changes.
            0 -> {
                println("AppNavHost: 收到首页路由消息 action=${message.action}")
                when {
                    message.action == "subscribeClass" -> {
                        val classData = message.data as? ClassVerbose
                        if (classData != null) {
                            // The return route HOME replaces the USER_HOME default, so payment
                            // comes back to the home screen.
                            itemState.value = VipRouteParams(classData.id, classData.name, AppRoute.HOME)
                            screenState.value = AppRoute.VIP_PAY_SCREEN
                        }
                    }

                    else -> {
                        // Each non-subscribe action needs both camera and microphone. The
                        // follow-up built on the next line is handed to requestPermissionsThen
                        // together with both states.
                        val permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        val callback = j(message, 6, screenState, itemState)
                        (owner as AndroidAppHooks).activity.requestPermissionsThen(permissions, callback)
                    }
                }
            }

            else -> {
                val tip = Localization.translate("common.homework_upload_success")
                owner.showToast(tip)
                // Null data keeps the previous item. Non-null data that is not a ClassroomItem
                // clears the item to null.
                if (message.data != null) {
                    val data = message.data
                    itemState.value = data as? ClassroomItem
                }
                screenState.value = message.screen
            }
        }
    }
}
