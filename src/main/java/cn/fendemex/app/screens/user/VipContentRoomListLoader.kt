/*
 * Logs the current room list. Only when no class list is loaded yet, it asks the class state to
 * fetch one for the current user's id.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState

suspend fun loadRoomList(
    classState: ClassState,
    appState: AppState,
) {
    println("会员中心获取房间列表: ${classState.classList?.list ?: emptyList<ClassVerbose>()}")
    if (classState.classList == null) {
        classState.getClassList(studentId = appState.currentUser?.id) { logRoomListLoaded() }
    }
}

private fun logRoomListLoaded() {
    println("会员中心-房间列表加载成功")
}
