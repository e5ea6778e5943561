/*
 * Runs a PDF share action and clears the sharing flag however that action ends.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState

private suspend inline fun runSharing(
    onSharePdf: suspend () -> Unit,
    isSharing: MutableState<Boolean>,
) {
    try {
        onSharePdf()
    } finally {
        isSharing.value = false
    }
}
