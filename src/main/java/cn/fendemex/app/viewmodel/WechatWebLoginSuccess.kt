/*
 * File-private helper that runs onSuccess directly on the caller, without using the scope.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.wechatWebLoginSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
