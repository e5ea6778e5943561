/*
 * File-private helper that runs onSuccess directly, launching nothing in the receiver scope.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.verificationCodeSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
