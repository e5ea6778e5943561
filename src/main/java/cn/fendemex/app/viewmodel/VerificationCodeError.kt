/*
 * File-private helper that passes message unchanged to onFailure right away, outside the scope.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.verificationCodeError(onFailure: (String) -> Unit, message: String) {
    onFailure(message)
}
