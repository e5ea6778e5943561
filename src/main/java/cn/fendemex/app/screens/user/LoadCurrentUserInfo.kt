/*
 * Chains the steps that load user information and prints each outcome to the console. Exceptions
 * from the first request are caught here and are never rethrown.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.UserState
import java.util.concurrent.CancellationException

suspend fun loadCurrentUserInfo(appState: AppState, userState: UserState) {
    try {
        appState.loadCurrentUserInfo(ActionRunner(2, appState, userState) as () -> Unit)
    } catch (e: Exception) {
        // Cancellation is caught like any other exception, but it is not printed as a load
        // failure.
        if (e !is CancellationException) {
            println("加载用户信息失败: ${e.message}")
        }
    }
}

fun onCurrentUserLoaded(appState: AppState, userState: UserState) {
    println("获取当前用户信息成功: ${appState.currentUser != null}")
    // Details are requested by id only when a current user is present; otherwise nothing more
    // happens.
    appState.currentUser?.let {
        userState.getUserInfo(it.id, SaveOrLoadAction(userState, 0) as () -> Unit)
    }
}

fun logUserDetailLoaded(userState: UserState) {
    println("获取用户详细信息成功: ${userState.userInfo != null}")
}
