/*
 * File-private helper passing message unchanged to onFailure at once, without using the scope.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.wechatAppLoginError(onFailure: (String) -> Unit, message: String) {
    onFailure(message)
}
