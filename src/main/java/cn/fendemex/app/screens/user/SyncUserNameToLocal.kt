/*
 * Copies UserState's currentUserName into the local username when it is non-empty and differs,
 * then logs if loaded server userInfo holds a different name.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.UserState

/**
 * 从 UserState 同步用户名到本地状态
 */
suspend fun syncUserNameToLocal(
    userState: UserState,
    userData: MutableState<PersonalInfoData>
) {
    // 把userState的名字先加载到本地状态
    if (userState.currentUserName.isNotEmpty() && userState.currentUserName != userData.value.username) {
        userData.value = userData.value.copy(
            username = userState.currentUserName
        )
        println("从UserState同步用户名到本地状态")

        if (userState.userInfo != null) {
            // 服务器数据已加载，对比用户名
            if (userState.userInfo?.username != userState.currentUserName) {
                // Only logs; the server data is not refreshed here.
                println("检测到用户名不一致，本地状态已更新，将在合适时机刷新服务器数据")
            }
        }
    }
}
