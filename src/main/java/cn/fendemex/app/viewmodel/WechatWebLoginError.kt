/*
 * File-private helper passing message unchanged to onFailure right away, outside the scope.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.wechatWebLoginError(onFailure: (String) -> Unit, message: String) {
    onFailure(message)
}
