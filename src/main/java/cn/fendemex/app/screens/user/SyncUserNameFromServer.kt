/*
 * Overwrites the local username with the server's userInfo username when userInfo is loaded and
 * the two differ; when userInfo is null, local state is left untouched.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.UserState

/**
 * 同步用户名称：从服务器获取最新数据
 */
suspend fun syncUserNameFromServer(
    userState: UserState,
    userData: MutableState<PersonalInfoData>
) {
    if (userState.userInfo != null) {
        if (userState.userInfo?.username != userData.value.username) {
            val serverUsername = userState.userInfo?.username ?: ""
            userData.value = userData.value.copy(username = serverUsername)
            println("服务器用户名已同步到本地状态")
        }
    }
}
