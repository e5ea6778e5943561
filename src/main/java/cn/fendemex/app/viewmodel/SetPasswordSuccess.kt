/*
 * File-private helper that invokes onSuccess synchronously; the CoroutineScope receiver is not
 * touched.
 */
package cn.fendemex.app.viewmodel

import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.setPasswordSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
