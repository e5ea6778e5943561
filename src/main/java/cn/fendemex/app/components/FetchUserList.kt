/*
 * Asks the user state for up to 100 users of the given role.
 */
package cn.fendemex.app.components

import cn.fendemex.app.viewmodel.UserState

/**
 * 获取用户列表
 */
internal fun fetchUserList(userState: UserState, role: Int?) {
    userState.getUserList(role = role, pageSize = 100)
}
