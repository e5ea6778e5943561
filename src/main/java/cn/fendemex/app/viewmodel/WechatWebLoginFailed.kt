/*
 * File-private helper forwarding message as is to onFailure, synchronously on the calling thread.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.wechatWebLoginFailed(onFailure: (String) -> Unit, message: String) {
    onFailure(message)
}
